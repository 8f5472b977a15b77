/*
 * Runs a resumed continuation as a task. run unwraps the delegate as a DispatchedContinuation,
 * installs its thread context and takes the state from the subclass. It then resumes the wrapped
 * continuation with the success value, the stored failure, or a cancellation failure when a
 * cancellable resume mode finds its job inactive. Subclasses supply the state, the delegate and
 * cancellation cleanup, and may override getThrowable and getSuccessfulResult to read the state
 * differently. Any throwable escaping the resume is reported through handleFatalException to the
 * context's uncaught-exception handler.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.CancellationException;


public abstract class ContinuationTask extends kl0 {
    /**
     * Only the values 1 and 2 make run look up the job and check it for cancellation.
     */
    public int resumeMode;

    public ContinuationTask(int resumeMode) {
        super(0L, pl0.g);
        this.resumeMode = resumeMode;
    }

    public abstract void cancelResult(Object state, CancellationException cause);

    public abstract Continuation getDelegate();

    public Throwable getThrowable(Object takenState) {
        // Only a FailedCompletion counts as a failure; any other state, including null, yields
        // null, so run resumes with it as a success.
        FailedCompletion obj = takenState instanceof FailedCompletion ? (FailedCompletion) takenState : null;
        if (obj != null) {
            return obj.cause;
        }
        return null;
    }

    public Object getSuccessfulResult(Object state) {
        return state;
    }

    public final void handleFatalException(Throwable exception, Throwable finallyException) {
        if (exception == null && finallyException == null) {
            return;
        }
        if (exception != null && finallyException != null) {
            // When both exist, the finally exception is attached to the primary one so neither is
            // lost.
            ThrowableSuppressor.addSuppressed(exception, finallyException);
        }
        // The primary exception wins, and the finally exception is reported alone only when there
        // is no primary one.
        Throwable cause = exception == null ? finallyException : exception;
        ai fatal = new ai("Fatal exception in coroutines machinery for " + this + ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers", Objects.requireNonNull(cause));
        Continuation delegate = getDelegate();
        ExceptionHandlers.handleUncaught(delegate.getContext(), fatal);
    }

    public abstract Object takeState();

    @Override
    public final void run() {
        Object afterTaskResult = kotlin.Unit.INSTANCE;
        ml0 taskContext = this.d;
        try {
            // If a subclass returns any other Continuation type, this cast throws, and the catch
            // below reports that as fatal.
            DispatchedContinuation dispatched = (DispatchedContinuation) getDelegate();
            ContinuationImpl delegate = dispatched.continuation;
            Object countOrElement = dispatched.contextElement;
            CoroutineContext context = delegate.context;
            Object oldValue = ThreadContext.updateThreadContext(context, countOrElement);
            ThreadLocalContextElement undispatchedCompletion;
            // The undispatched completion is only entered when updateThreadContext returned a real
            // previous value.
            if (oldValue != ThreadContext.UNDEFINED) {
                undispatchedCompletion = UndispatchedUtils.enterUndispatched(delegate, context, oldValue);
            } else {
                undispatchedCompletion = null;
            }
            try {
                CoroutineContext resumeContext = delegate.context;
                Object takenState = takeState();
                Throwable exception = getThrowable(takenState);
                Job job;
                // Only cancellable resume modes look up the job to check for cancellation
                if (exception == null && (this.resumeMode == 1 || this.resumeMode == 2)) {
                    job = (Job) resumeContext.get(JobKey.INSTANCE);
                } else {
                    job = null;
                }
                if (job != null && !job.isActive()) {
                    CancellationException cause = ((JobImpl) job).getCancellationException();
                    // The subclass gets to release the taken state before the continuation is
                    // resumed with the cancellation.
                    cancelResult(takenState, cause);
                    delegate.resumeWith(new Failure(cause));
                } else if (exception != null) {
                    delegate.resumeWith(new Failure(exception));
                } else {
                    delegate.resumeWith(getSuccessfulResult(takenState));
                }
            } finally {
                // The previous thread context is restored when no undispatched completion was
                // entered, or when the entered one reports its context as used.
                if (undispatchedCompletion == null || undispatchedCompletion.wasContextUsed()) {
                    ThreadContext.restoreThreadContext(context, oldValue);
                }
            }
        } catch (Throwable e) {
            // A failing task context is passed on as the finally exception
            try {
                taskContext.getClass();
            } catch (Throwable e1) {
                afterTaskResult = new Failure(e1);
            }
            // Returns right after reporting, so the report on the normal path below does not run a
            // second time.
            handleFatalException(e, ResultFailure.exceptionOrNull(afterTaskResult));
            return;
        }
        try {
            taskContext.getClass();
        } catch (Throwable e) {
            afterTaskResult = new Failure(e);
        }
        // With no primary exception, this reports only a failure from the task-context step; if
        // both are null, handleFatalException returns at once.
        handleFatalException(null, ResultFailure.exceptionOrNull(afterTaskResult));
    }
}
