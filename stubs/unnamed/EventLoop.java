// Stands for kotlinx.coroutines.EventLoop (BlockingEventLoop): a per-thread queue of resumed coroutines that its thread runs itself.
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.LockSupport;

public class EventLoop extends ResourceBase {
    /** Loops using this one; the upper 32 bits count the unconfined ones. */
    public long useCount;
    public TaskDeque unconfinedQueue;
    public final Thread thread;
    private final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();

    public EventLoop(Thread thread) {
        this.thread = thread;
    }

    private static long delta(boolean unconfined) {
        return unconfined ? 4294967296L : 1L;
    }

    public final void incrementUseCount(boolean unconfined) {
        useCount += delta(unconfined);
    }

    public final void decrementUseCount(boolean unconfined) {
        useCount -= delta(unconfined);
    }

    /** Runs one task queued by nested unconfined resumes; false when there was none. */
    public final boolean processUnconfinedEvent() {
        TaskDeque tasks = unconfinedQueue;
        Runnable task = tasks == null ? null : tasks.removeFirstOrNull();
        if (task == null) {
            return false;
        }
        task.run();
        return true;
    }

    /** Runs one queued task; returns how long the thread may park before the next (0 when more are queued). */
    public long processNextEvent() {
        if (processUnconfinedEvent()) {
            return 0L;
        }
        Runnable task = queue.poll();
        if (task != null) {
            task.run();
        }
        return queue.isEmpty() ? Long.MAX_VALUE : 0L;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        queue.add(block);
        if (Thread.currentThread() != thread) {
            LockSupport.unpark(thread);
        }
    }
}
