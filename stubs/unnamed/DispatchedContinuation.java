// Stands for kotlinx.coroutines.internal.DispatchedContinuation: a frame that is resumed through its dispatcher.
package unnamed;

import java.util.concurrent.CancellationException;

public final class DispatchedContinuation extends ContinuationTask implements Continuation {
    public final ResourceBase dispatcher;
    public final ContinuationImpl continuation;
    /** The result waiting to be handed on when this task runs. */
    public Object state = DispatchedResume.UNDEFINED;
    public final Object contextElement;

    public DispatchedContinuation(ResourceBase dispatcher, ContinuationImpl continuation) {
        super(-1);
        this.dispatcher = dispatcher;
        this.continuation = continuation;
        this.contextElement = null;
    }

    @Override
    public CoroutineContext getContext() {
        return continuation.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        if (dispatcher.needsDispatch()) {
            this.state = result;
            this.resumeMode = 0;
            dispatcher.dispatch(getContext(), this);
        } else {
            continuation.resumeWith(result);
        }
    }

    @Override
    public Object takeState() {
        Object taken = state;
        state = DispatchedResume.UNDEFINED;
        return taken;
    }

    @Override
    public Continuation getDelegate() {
        return this;
    }

    @Override
    public void cancelResult(Object state, CancellationException cause) {
        // A plain result has nothing to release when the coroutine is cancelled.
    }

    @Override
    public String toString() {
        return "DispatchedContinuation[" + dispatcher + ", " + continuation + ']';
    }
}
