// Stands for kotlinx-coroutines-android's AndroidExceptionPreHandler: lets the thread's pre-handler see an uncaught exception first.
package unnamed;

import java.lang.reflect.Method;

public final class LegacyUncaughtHandler implements UncaughtHandlerInterface {
    @Override
    public void handleFailure(Throwable error) {
        try {
            Method getter = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            Object preHandler = getter.invoke(null);
            if (preHandler instanceof Thread.UncaughtExceptionHandler) {
                ((Thread.UncaughtExceptionHandler) preHandler).uncaughtException(Thread.currentThread(), error);
            }
        } catch (Throwable ignored) {
            // No pre-handler on this runtime.
        }
    }
}
