/*
 * Contract for scheduling a runnable after a time and returning a Disposable handle.
 */
package unnamed;

public interface Scheduler {
    Disposable schedule(long timeMillis, Runnable continuation, CoroutineContext coroutineContext);

    void cancel(long timeMillis, Continuation3 continuation);
}
