// Stands for kotlinx.coroutines.JobSupport as this coroutine copy has it: a job's states, its completion handlers, and the links to parent and children.
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class JobImpl implements Job {
    /** Updates the handle that links this job to its parent. */
    public static final AtomicReferenceFieldUpdater stateUpdater = AtomicReferenceFieldUpdater.newUpdater(JobImpl.class, Object.class, "_parentHandle");
    private volatile Object _state;
    private volatile Object _parentHandle;
    /** Set when cancellation was asked for before the job completed. */
    private volatile Throwable cancelCause;

    public JobImpl(boolean active) {
        this._state = new EmptyState(active);
    }

    @Override
    public final Wrapper getKey() {
        return JobKey.INSTANCE;
    }

    public final void initParentJob(Job parent) {
        if (parent == null) {
            _parentHandle = NonDisposableHandle.INSTANCE;
            return;
        }
        // Unlike kotlinx.coroutines, the parent is not started before the child attaches, and a
        // parent that is not a JobImpl makes this cast throw.
        ChildListener handle = ((JobImpl) parent).attachChild(this);
        _parentHandle = handle;
        if (isCompleted()) {
            handle.dispose();
            _parentHandle = NonDisposableHandle.INSTANCE;
        }
    }

    public final ChildListener attachChild(JobImpl child) {
        return (ChildListener) invokeOnCompletion(true, true, new ChildHandle(child));
    }

    public final Object getState() {
        return _state;
    }

    @Override
    public boolean isActive() {
        Object state = _state;
        return state instanceof Stateful && ((Stateful) state).isActive() && cancelCause == null;
    }

    public boolean isCompleted() {
        return !(_state instanceof Stateful);
    }

    /** Whether cancelling completes this job at once, as it has no body of its own to finish. */
    public boolean isCancellable() {
        return false;
    }

    /** Whether this job took care of an exception its parent did not. */
    public boolean handleException(Throwable exception) {
        return false;
    }

    /** Called with the failure of a completion handler. */
    public void handleException(ParcelReadException exception) {
        throw exception;
    }

    public boolean L() {
        return false;
    }

    public void onCompletionState(Object state) {
    }

    public void afterCompletion(Object state) {
    }

    public void afterResume(Object state) {
        afterCompletion(state);
    }

    public String describeCancellation() {
        return "Job was cancelled";
    }

    @Override
    public final void cancel(CancellationException cause) {
        cancelWith(cause != null ? cause : new JobCancellationException(describeCancellation(), null, this));
    }

    /** Cancels this job with cause; false if it had already completed. */
    public final boolean cancelWith(Throwable cause) {
        synchronized (BaseSnapshot.LOCK) {
            if (!(_state instanceof Stateful)) {
                return false;
            }
            if (cancelCause != null) {
                return true;
            }
            // The job keeps its current state here even if it was never started, whereas
            // kotlinx.coroutines takes a cancelled new job out of its new state.
            cancelCause = cause;
        }
        notifyHandlers(_state, true, cause);
        if (isCancellable()) {
            makeCompleting(new FailedCompletion(cause, false));
        }
        return true;
    }

    /** A child failed with cause: cancels this job too, unless it is a plain cancellation. */
    public final boolean childCancelled(Throwable cause) {
        if (cause instanceof CancellationException) {
            return true;
        }
        cancelWith(cause);
        return true;
    }

    public final CancellationException getCancellationException() {
        Object state = _state;
        if (state instanceof Stateful) {
            Throwable cause = cancelCause;
            if (cause == null) {
                throw new IllegalStateException("Job is still new or active: " + this);
            }
            // A cause that is not a CancellationException is wrapped with describeCancellation's
            // message, where kotlinx.coroutines uses the class name followed by "is cancelling".
            return toCancellation(cause);
        }
        if (state instanceof FailedCompletion) {
            return toCancellation(((FailedCompletion) state).cause);
        }
        return new JobCancellationException(getClass().getSimpleName() + " has completed normally", null, this);
    }

    private CancellationException toCancellation(Throwable cause) {
        return cause instanceof CancellationException ? (CancellationException) cause : new JobCancellationException(describeCancellation(), cause, this);
    }

    /** Runs handler on completion (or cancellation); returns the handle that removes it again. */
    public final Disposable invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, JobCallback handler) {
        handler.job = this;
        handler.onCancelling = onCancelling;
        while (true) {
            Object state = _state;
            if (onCancelling && state instanceof Stateful && cancelCause != null) {
                if (invokeImmediately) {
                    handler.invoke(cancelCause);
                }
                return NonDisposableHandle.INSTANCE;
            }
            if (!(state instanceof Stateful)) {
                if (invokeImmediately) {
                    handler.invoke(state instanceof FailedCompletion ? ((FailedCompletion) state).cause : null);
                }
                return NonDisposableHandle.INSTANCE;
            }
            LockFreeNode list = ((Stateful) state).getSnapshot();
            if (list == null) {
                synchronized (BaseSnapshot.LOCK) {
                    if (_state == state) {
                        SnapshotState nodes = new SnapshotState();
                        _state = ((Stateful) state).isActive() ? nodes : new StatusWrapper(nodes);
                    }
                }
                continue;
            }
            if (((BaseSnapshot) list).addLastIf(handler, this, (Stateful) state)) {
                return handler;
            }
        }
    }

    /** Completes this job with proposed (a value or a FailedCompletion); returns the final state. */
    public final Object makeCompleting(Object proposed) {
        Object finalState = proposed;
        Stateful old;
        synchronized (BaseSnapshot.LOCK) {
            Object state = _state;
            if (!(state instanceof Stateful)) {
                throw new IllegalStateException("Job " + this + " is already complete or completing, but is being completed with " + proposed);
            }
            if (cancelCause != null && !(proposed instanceof FailedCompletion)) {
                finalState = new FailedResult(cancelCause, false);
            }
            old = (Stateful) state;
            // The final state is set at once, whereas kotlinx.coroutines keeps a job completing
            // until all its children have finished.
            _state = finalState;
        }
        Throwable cause = finalState instanceof FailedCompletion ? ((FailedCompletion) finalState).cause : null;
        Object parentHandle = _parentHandle;
        if (cause != null && !(cause instanceof CancellationException)) {
            boolean handled = L() || (parentHandle instanceof ChildListener && ((ChildListener) parentHandle).handleFailure(cause)) || handleException(cause);
            if (handled) {
                FailedCompletion.handledUpdater.set(finalState, 1);
            }
        }
        if (parentHandle instanceof Disposable) {
            ((Disposable) parentHandle).dispose();
        }
        _parentHandle = NonDisposableHandle.INSTANCE;
        boolean wasCancelled = cancelCause != null;
        onCompletionState(finalState);
        if (!wasCancelled && cause != null) {
            notifyHandlers(old, true, cause);
        }
        notifyHandlers(old, false, cause);
        return finalState;
    }

    private void notifyHandlers(Object state, boolean onCancelling, Throwable cause) {
        LockFreeNode list = state instanceof Stateful ? ((Stateful) state).getSnapshot() : null;
        if (list == null) {
            return;
        }
        ParcelReadException failure = null;
        for (LockFreeNode node : ((BaseSnapshot) list).nodes()) {
            if (!(node instanceof JobCallback) || ((JobCallback) node).onCancelling != onCancelling) {
                continue;
            }
            try {
                ((JobCallback) node).invoke(cause);
            } catch (Throwable t) {
                if (failure == null) {
                    failure = new ParcelReadException("Exception in completion handler " + node + " for " + this);
                    failure.initCause(t);
                } else {
                    failure.addSuppressed(t);
                }
            }
        }
        if (failure != null) {
            handleException(failure);
        }
    }

    @Override
    public String toString() {
        Object state = _state;
        String name = state instanceof Stateful ? (((Stateful) state).isActive() ? (cancelCause != null ? "Cancelling" : "Active") : "New") : (state instanceof FailedCompletion ? "Cancelled" : "Completed");
        return getClass().getSimpleName() + '{' + name + "}@" + Integer.toHexString(System.identityHashCode(this));
    }
}
