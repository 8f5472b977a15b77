// Stands for kotlinx.coroutines.TimeoutCoroutine: the scope a block runs in under a time limit (CoroutineRunner); when the time is up, it cancels itself with a ParentReference (TimeoutCancellationException) naming it.
package unnamed;

public final class WaitlistEntry extends ResultContinuation implements Runnable {
    /** The frame that waits for the block's result (uCont). */
    public final Continuation continuation;
    public final long timeoutMillis;

    public WaitlistEntry(FetchTextTask frame) {
        super(frame, frame.getContext());
        this.continuation = frame;
        this.timeoutMillis = frame.timeoutSeconds * 1000L;
    }

    /** makeCompletingOnce: completes with the block's result and gives the final state, without resuming the frame. */
    public Object resume(Object proposed) {
        return makeCompleting(proposed);
    }

    /** The timer's action. */
    @Override
    public void run() {
        cancelWith(new ParentReference("Timed out waiting for " + timeoutMillis + " ms", this));
    }
}
