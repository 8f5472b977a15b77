// Stands for androidx.lifecycle's ClassesInfoCache: finds and keeps, per observer class, the methods that carry OnLifecycleEvent.
package unnamed;

import java.lang.reflect.Method;
import java.util.HashMap;

public final class ClassesInfoCache {
    public static final ClassesInfoCache INSTANCE = new ClassesInfoCache();
    public final HashMap<Class, CallbackInfo> callbackCache = new HashMap<>();

    /** Builds the info of a class from its declared methods (or the ones given), and keeps it. */
    public CallbackInfo createInfo(Class klass, Method[] declaredMethods) {
        CallbackInfo info = new CallbackInfo();
        Method[] methods = declaredMethods != null ? declaredMethods : klass.getDeclaredMethods();
        for (Method method : methods) {
            OnLifecycleEvent annotation = method.getAnnotation(OnLifecycleEvent.class);
            if (annotation == null) {
                continue;
            }
            method.setAccessible(true);
            info.add(annotation.value(), method);
        }
        callbackCache.put(klass, info);
        return info;
    }
}
