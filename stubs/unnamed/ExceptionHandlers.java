// Stands for kotlinx.coroutines.CoroutineExceptionHandlerKt: hands an uncaught coroutine exception to the context's handler or the thread's.
package unnamed;

public final class ExceptionHandlers {
    private ExceptionHandlers() {
    }

    public static void handleUncaught(CoroutineContext context, Throwable exception) {
        Object own = context.fold(null, (found, element) -> found != null ? found : element instanceof UncaughtHandlerInterface ? element : null);
        // Unlike kotlinx.coroutines, a throw from the context's own handler escapes here rather
        // than reaching the global handlers.
        if (own != null) {
            ((UncaughtHandlerInterface) own).handleFailure(exception);
            return;
        }
        for (Object handler : Providers.providers) {
            try {
                ((UncaughtHandlerInterface) handler).handleFailure(exception);
            } catch (Throwable t) {
                if (t != exception) {
                    exception.addSuppressed(t);
                }
            }
        }
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
