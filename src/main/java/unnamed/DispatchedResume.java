/*
 * Resumes a continuation with a result in one of three ways: handing it to its dispatcher,
 * queueing it on the current thread's event loop, or running it on the spot. A failure result is
 * wrapped as FailedCompletion before it is stored as state. When the resume runs directly, the
 * event loop's use count brackets it, and any unconfined tasks queued in the meantime are drained
 * before returning.
 */
package unnamed;

import java.util.concurrent.CancellationException;


public abstract class DispatchedResume {
    public static final BundleHolder UNDEFINED = new BundleHolder(16, "UNDEFINED");
    public static final BundleHolder REUSABLE_CLAIMED = new BundleHolder(16, "REUSABLE_CLAIMED");

    public static final void dispatchResume(Continuation continuation, Object obj) {
        if (!(continuation instanceof DispatchedContinuation)) {
            continuation.resumeWith(obj);
            return;
        }
        DispatchedContinuation dispatched = (DispatchedContinuation) continuation;
        ResourceBase dispatcher = dispatched.dispatcher;
        ContinuationImpl continuationImpl = dispatched.continuation;
        Throwable thA = ResultFailure.exceptionOrNull(obj);
        Object completedExceptionally = thA == null ? obj : new FailedCompletion(thA, false);
        continuationImpl.getContext();
        CoroutineContext coroutineContext = continuationImpl.context;
        // A dispatcher that needs dispatch receives the stored state with resume mode 1 and runs
        // the continuation later.
        if (dispatcher.needsDispatch()) {
            dispatched.state = completedExceptionally;
            dispatched.resumeMode = 1;
            dispatcher.dispatch(coroutineContext, dispatched);
            return;
        }
        EventLoop eventLoop = EventLoopHolder.current();
        // Already inside an unconfined event loop: queue instead of nesting.
        if (eventLoop.useCount >= 4294967296L) {
            dispatched.state = completedExceptionally;
            dispatched.resumeMode = 1;
            TaskDeque taskDeque = eventLoop.unconfinedQueue;
            if (taskDeque == null) {
                taskDeque = new TaskDeque();
                eventLoop.unconfinedQueue = taskDeque;
            }
            taskDeque.addLast(dispatched);
            return;
        }
        eventLoop.incrementUseCount(true);
        try {
            Job job = (Job) coroutineContext.get(JobKey.INSTANCE);
            // A cancelled job turns the resume into a CancellationException failure instead of
            // delivering the original result.
            if (job == null || job.isActive()) {
                Object obj2 = dispatched.contextElement;
                Object objB = ThreadContext.updateThreadContext(coroutineContext, obj2);
                ThreadLocalContextElement threadLocalContextElementC = objB != ThreadContext.UNDEFINED ? UndispatchedUtils.enterUndispatched(continuationImpl, coroutineContext, objB) : null;
                try {
                    continuationImpl.resumeWith(obj);
                } finally {
                    // Thread context is restored unless an undispatched element reports that its
                    // context was not used.
                    if (threadLocalContextElementC == null || threadLocalContextElementC.wasContextUsed()) {
                        ThreadContext.restoreThreadContext(coroutineContext, objB);
                    }
                }
            } else {
                CancellationException cancellationExceptionB = ((JobImpl) job).getCancellationException();
                dispatched.cancelResult(completedExceptionally, cancellationExceptionB);
                dispatched.resumeWith(new Failure(cancellationExceptionB));
            }
            // Drains unconfined work queued during the resume, so nested resumes run here rather
            // than recursing.
            while (eventLoop.processUnconfinedEvent()) {
            }
        } catch (Throwable th3) {
            // A throwable goes to handleFatalException. The use count is decremented both on the
            // normal path and on the rethrow path.
            try {
                dispatched.handleFatalException(th3, null);
            } catch (Throwable th4) {
                eventLoop.decrementUseCount(true);
                throw th4;
            }
        }
        eventLoop.decrementUseCount(true);
    }
}
