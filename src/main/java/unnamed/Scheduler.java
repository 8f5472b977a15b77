package unnamed;

/**
 * Both methods identify work by a time in milliseconds and a continuation.
 */
public interface Scheduler {
    Disposable schedule(long timeMillis, fm0 continuation, oh coroutineContext);

    void cancel(long timeMillis, Continuation3 continuation);
}
