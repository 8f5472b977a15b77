// Stands for kotlin.coroutines.jvm.internal.ContinuationImpl as this coroutine copy has it: a compiled suspend-function frame.
package unnamed;

public abstract class ContinuationImpl implements Continuation, CoroutineFrame {
    public final Continuation completion;
    public final CoroutineContext context;
    private Continuation intercepted;

    public ContinuationImpl(Continuation completion) {
        this.completion = completion;
        this.context = completion != null ? completion.getContext() : EmptyContext.INSTANCE;
    }

    /** Runs the frame from where it suspended; returns its value or CoroutineSingletons.COROUTINE_SUSPENDED. */
    public abstract Object invokeSuspend(Object result) throws Throwable;

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    @Override
    public CoroutineFrame e() {
        return completion instanceof CoroutineFrame ? (CoroutineFrame) completion : null;
    }

    /** This frame wrapped so that it resumes through the context's dispatcher, if it has one. */
    public final Continuation intercepted() {
        Continuation result = intercepted;
        if (result == null) {
            ResourceBase dispatcher = (ResourceBase) context.get(ResourceBase.COMPANION);
            result = dispatcher != null ? new DispatchedContinuation(dispatcher, this) : this;
            intercepted = result;
        }
        return result;
    }

    @Override
    public final void resumeWith(Object result) {
        ContinuationImpl current = this;
        Object param = result;
        while (true) {
            Continuation next = current.completion;
            Object outcome;
            try {
                outcome = current.invokeSuspend(param);
                if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return;
                }
            } catch (Throwable t) {
                outcome = new Failure(t);
            }
            // A finishing frame keeps its intercepted wrapper here, while Kotlin's
            // BaseContinuationImpl releases it before passing the result on.
            if (next instanceof ContinuationImpl) {
                current = (ContinuationImpl) next;
                param = outcome;
            } else {
                next.resumeWith(outcome);
                return;
            }
        }
    }

    @Override
    public String toString() {
        // Kotlin prefers the frame's source location from its debug metadata; this stub gives only
        // the class name.
        return "Continuation at " + getClass().getName();
    }
}
