// Stands for kotlinx.coroutines.CoroutineExceptionHandler: receives the exceptions no coroutine handled.
package unnamed;

public interface UncaughtHandlerInterface {
    void handleFailure(Throwable error);
}
