// Stands for androidx.lifecycle's ClassesInfoCache.CallbackInfo: an observer class's OnLifecycleEvent methods by event, and their call.
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CallbackInfo {
    public final HashMap<LifecycleEvent, List<Method>> eventMap = new HashMap<>();

    /** Calls each method with what it takes: nothing, the owner, or the owner and the event. */
    public static void invokeCallbacks(List handlers, ConfigProvider source, LifecycleEvent event, Object target) {
        if (handlers == null) {
            return;
        }
        for (int i = handlers.size() - 1; i >= 0; i--) {
            Method method = (Method) handlers.get(i);
            try {
                // No method is made accessible in this stub, so a non-public observer method fails
                // with IllegalAccessException, while androidx's MethodReference calls
                // setAccessible(true) on each method first.
                switch (method.getParameterCount()) {
                    case 0:
                        method.invoke(target);
                        break;
                    case 1:
                        method.invoke(target, source);
                        break;
                    default:
                        method.invoke(target, source, event);
                        break;
                }
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Failed to call observer method", e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    void add(LifecycleEvent event, Method method) {
        List<Method> methods = eventMap.get(event);
        if (methods == null) {
            methods = new ArrayList<>();
            eventMap.put(event, methods);
        }
        methods.add(method);
    }
}
