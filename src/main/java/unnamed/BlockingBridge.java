/*
 * Runs a suspending action to completion from blocking code. The action is first tried directly,
 * and any result other than the suspension marker returns Unit at once. Otherwise a coroutine is
 * started on a continuation tied to the current thread and its event loop. The thread then
 * processes that loop's events and parks between them until the coroutine completes. A failed
 * completion's cause, or any other throwable, is rethrown unchecked.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

public abstract class BlockingBridge {
    public static final Object runBlocking(BlockingAction action, ResultContinuation continuation) {
        try {
            Object result = action.tryRunDirect(continuation);
            if (!(result instanceof CoroutineSingletons)) {
                return KotlinUnit.INSTANCE;
            }
            FailedCompletion failedResult = null;
            BlockingLambda block = new BlockingLambda(action, continuation, null, 2);
            Thread currentThread = Thread.currentThread();
            Wrapper hubBuilder = ResourceBase.COMPANION;
            EventLoop eventLoop = EventLoopHolder.current();
            // If any context element is copyable, the context is rebuilt by folding copies of the
            // elements. Otherwise the event loop is used as it is.
            boolean hasCopyable = (Boolean) eventLoop.fold(Boolean.FALSE, ContextFolds.HAS_COPYABLE);
            CoroutineContext context;
            if (!hasCopyable) {
                context = eventLoop;
            } else {
                CoroutineContext empty = EmptyContext.INSTANCE;
                context = (CoroutineContext) (hasCopyable ? eventLoop.fold(empty, ContextFolds.FOLD_COPIES) : eventLoop);
                empty.plus(context);
            }
            DefaultDispatcher dispatcher = DefaultDispatcher.INSTANCE;
            // The default dispatcher is added only when the context is not already it and holds no
            // element for the companion key.
            CoroutineContext newContext = context != dispatcher && context.get(hubBuilder) == null ? context.plus(dispatcher) : context;
            ParkingContinuation parkingContinuation = new ParkingContinuation(newContext, currentThread, eventLoop);
            parkingContinuation.startWithMode(1, parkingContinuation, block);
            EventLoop owner = parkingContinuation.owner;
            // The loop's use count stays raised while this thread waits. The finally block lowers
            // it, including on interrupt.
            if (owner != null) {
                owner.incrementUseCount(false);
            }
            waitLoop:
            {
                try {
                    // run queued events and park until the coroutine leaves its incomplete state
                    while (!Thread.interrupted()) {
                        // processNextEvent returns how long to park before the next event. With no
                        // event loop, the thread parks without limit until it is unparked.
                        long timeout = owner != null ? owner.processNextEvent() : Long.MAX_VALUE;
                        if (!(parkingContinuation.getState() instanceof Stateful)) {
                            break waitLoop;
                        }
                        LockSupport.parkNanos(parkingContinuation, timeout);
                    }
                    // An interrupt cancels the coroutine with an InterruptedException and then
                    // throws that exception.
                    InterruptedException interruptedException = new InterruptedException();
                    parkingContinuation.cancelWith(interruptedException);
                    throw interruptedException;
                } finally {
                    if (owner != null) {
                        owner.decrementUseCount(false);
                    }
                }
            }
            Object outcome = OutcomeUtils.unboxState(parkingContinuation.getState());
            if (outcome instanceof FailedCompletion) {
                failedResult = (FailedCompletion) outcome;
            }
            if (failedResult != null) {
                throw failedResult.cause;
            }
            return outcome;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
