// Stands for kotlinx.coroutines.CancellableContinuationImpl: resumes its frame once, or is cancelled and runs its cancellation handlers.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class Continuation3 implements Continuation {
    public final Continuation delegate;
    public final CoroutineContext context;
    private final List<Callback> cancelHandlers = new ArrayList<>();
    private boolean done;

    public Continuation3(Continuation delegate) {
        this.delegate = delegate;
        this.context = delegate.getContext();
    }

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    private synchronized boolean tryFinish() {
        if (done) {
            return false;
        }
        done = true;
        return true;
    }

    public void invokeOnCancellation(Callback handler) {
        synchronized (this) {
            if (!done) {
                cancelHandlers.add(handler);
            }
        }
    }

    /** Cancels the frame with cause unless it was already resumed; runs the cancellation handlers. */
    public boolean cancel(Throwable cause) {
        if (!tryFinish()) {
            return false;
        }
        for (Callback handler : cancelHandlers) {
            handler.invoke(cause);
        }
        DispatchedResume.dispatchResume(IntrinsicsJvm.intercepted(delegate), new Failure(cause));
        return true;
    }

    @Override
    public void resumeWith(Object result) {
        if (tryFinish()) {
            DispatchedResume.dispatchResume(IntrinsicsJvm.intercepted(delegate), result);
        }
    }

    /** Resumes with Unit on the calling thread, the dispatcher being the one already running it. */
    public void resumeUndispatched(ResourceBase dispatcher) {
        if (tryFinish()) {
            delegate.resumeWith(KotlinUnit.INSTANCE);
        }
    }
}
