package unnamed;

import java.util.Objects;
import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

public abstract class ContinuationTask extends kl0 {
    public int resumeMode;

    public ContinuationTask(int resumeMode) {
        super(0L, pl0.g);
        this.resumeMode = resumeMode;
    }

    public abstract void cancelResult(Object state, CancellationException cause);

    public abstract ah getDelegate();

    public Throwable getThrowable(Object takenState) {
        kf obj = takenState instanceof kf ? (kf) takenState : null;
        if (obj != null) {
            return obj.a;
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
            s91.a(exception, finallyException);
        }
        Throwable cause = exception == null ? finallyException : exception;
        ai fatal = new ai("Fatal exception in coroutines machinery for " + this + ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers", Objects.requireNonNull(cause));
        ah delegate = getDelegate();
        t81.a(delegate.f(), fatal);
    }

    public abstract Object takeState();

    @Override
    public final void run() {
        Object afterTaskResult = kotlin.Unit.INSTANCE;
        ml0 taskContext = this.d;
        try {
            fl dispatched = (fl) getDelegate();
            bh delegate = dispatched.g;
            Object countOrElement = dispatched.i;
            oh context = delegate.d;
            Object oldValue = yw0.b(context, countOrElement);
            qn0 undispatchedCompletion;
            if (oldValue != yw0.a) {
                undispatchedCompletion = r81.c(delegate, context, oldValue);
            } else {
                undispatchedCompletion = null;
            }
            try {
                oh resumeContext = delegate.d;
                Object takenState = takeState();
                Throwable exception = getThrowable(takenState);
                Job job;
                // Only cancellable resume modes look up the job to check for cancellation
                if (exception == null && (this.resumeMode == 1 || this.resumeMode == 2)) {
                    job = (Job) resumeContext.j(qg1.d);
                } else {
                    job = null;
                }
                if (job != null && !job.isActive()) {
                    CancellationException cause = ((cz) job).B();
                    cancelResult(takenState, cause);
                    delegate.g(new be0(cause));
                } else if (exception != null) {
                    delegate.g(new be0(exception));
                } else {
                    delegate.g(getSuccessfulResult(takenState));
                }
            } finally {
                if (undispatchedCompletion == null || undispatchedCompletion.a0()) {
                    yw0.a(context, oldValue);
                }
            }
        } catch (Throwable e) {
            // A failing task context is passed on as the finally exception
            try {
                taskContext.getClass();
            } catch (Throwable e1) {
                afterTaskResult = new be0(e1);
            }
            handleFatalException(e, ce0.a(afterTaskResult));
            return;
        }
        try {
            taskContext.getClass();
        } catch (Throwable e) {
            afterTaskResult = new be0(e);
        }
        handleFatalException(null, ce0.a(afterTaskResult));
    }
}
