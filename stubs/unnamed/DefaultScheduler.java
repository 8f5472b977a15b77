// Stands for kotlinx.coroutines.DefaultExecutor: the event loop that runs delays and timeouts on its own daemon thread.
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DefaultScheduler extends EventLoop implements Scheduler {
    public static final DefaultScheduler INSTANCE = new DefaultScheduler();
    /**
     * This thread lives as long as the process, while kotlinx.coroutines' DefaultExecutor starts
     * its thread on demand and lets it end after a short idle keep-alive.
     */
    private final ScheduledThreadPoolExecutor pool = new ScheduledThreadPoolExecutor(1, runnable -> {
        Thread thread = new Thread(runnable, "kotlinx.coroutines.DefaultExecutor");
        thread.setDaemon(true);
        return thread;
    });

    private DefaultScheduler() {
        super(null);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        pool.execute(block);
    }

    @Override
    public Disposable schedule(long timeMillis, Runnable block, CoroutineContext context) {
        ScheduledTask task = new ScheduledTask(System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeMillis), block);
        return new FutureHandle(pool.schedule(task, timeMillis, TimeUnit.MILLISECONDS));
    }

    @Override
    public void cancel(long timeMillis, Continuation3 continuation) {
        DelayedCall call = new DelayedCall(this, System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeMillis), continuation);
        ScheduledFuture future = pool.schedule(call, timeMillis, TimeUnit.MILLISECONDS);
        continuation.invokeOnCancellation(new CancellationHandler(0, future));
    }

    @Override
    public String toString() {
        return "DefaultExecutor";
    }
}
