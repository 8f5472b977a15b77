/*
 * Finds Throwable's addSuppressed(Throwable) method by reflection once, when the class loads. It
 * stores the first match from getMethods(), or null if none is found. The match needs the name and
 * exactly one Throwable parameter.
 */
package unnamed;

import java.lang.reflect.Method;

public abstract class SuppressedMethodLookup {
    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        methods.getClass();

        Method foundMethod = null;

        for (Method method : methods) {
            if (ColorMath.objectsEqual(method.getName(), "addSuppressed")) {
                Class<?>[] params = method.getParameterTypes();
                params.getClass();

                Class<?> firstParam = null;
                // A method with any other number of parameters leaves firstParam null, which never
                // equals Throwable.class.
                if (params.length == 1) {
                    firstParam = params[0];
                }
                if (ColorMath.objectsEqual(firstParam, Throwable.class)) {
                    foundMethod = method;
                    break;
                }
            }
        }
        addSuppressedMethod = foundMethod;

        for (Method method : methods) {
            if (ColorMath.objectsEqual(method.getName(), "getSuppressed")) {
                break;
            }
        }
    }
}
