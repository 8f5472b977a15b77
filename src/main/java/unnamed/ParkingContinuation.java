/*
 * Coroutine that records the thread blocked waiting for its result and the event loop it belongs
 * to, so that completion can release that thread.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

public final class ParkingContinuation extends AbstractCoroutine {
    public final Thread waiter;
    public final EventLoop owner;

    public ParkingContinuation(CoroutineContext coroutineContext, Thread thread, EventLoop continuation2) {
        super(coroutineContext, true);
        this.waiter = thread;
        this.owner = continuation2;
    }

    // Wakes the waiting thread unless completion happens on that thread itself.
    @Override
    public final void afterCompletion(Object obj) {
        Thread currentThread = Thread.currentThread();
        // A thread completing its own coroutine is running, not parked, so only a different thread
        // needs to unpark it.
        if (!ColorMath.objectsEqual(currentThread, this.waiter)) {
            LockSupport.unpark(this.waiter);
        }
    }
}
