/*
 * Wraps a task holder as a Runnable for a shared thread pool and posts results to the main thread.
 * The pool keeps 5 core threads and queues up to 10 tasks before it adds threads, up to 128. Extra
 * threads stop after one idle second, and tasks beyond that are rejected.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WorkerTask implements Runnable {
    public static final ThreadPoolExecutor executor;
    public static LoadHandler mainHandler;
    public final TaskHolder task;
    /**
     * Every new task starts in state 1.
     */
    public volatile int state;
    public final AtomicBoolean started;
    public final AtomicBoolean completed;
    public final WorkerCall listener;
    public final TaskFuture notifier;
    public final CountDownLatch doneLatch;

    static {
        NamedThreadFactory2 namedThreadFactory2 = new NamedThreadFactory2(1);
        LinkedBlockingQueue<Runnable> linkedBlockingQueue = new LinkedBlockingQueue<>(10);
        executor = new ThreadPoolExecutor(5, 128, 1L, TimeUnit.SECONDS, linkedBlockingQueue, namedThreadFactory2);
    }

    public WorkerTask(TaskHolder job) {
        this.task = job;
        this.state = 1;
        this.started = new AtomicBoolean();
        this.completed = new AtomicBoolean();
        this.listener = new WorkerCall(0, this);
        this.notifier = new TaskFuture(this, this.listener);
        this.doneLatch = new CountDownLatch(1);
    }

    public final void postResult(Object obj) {
        LoadHandler loadHandler;
        // The main-thread handler is created lazily, once, under the class lock, and all tasks
        // share it.
        synchronized (WorkerTask.class) {
            if (mainHandler == null) {
                mainHandler = new LoadHandler(Looper.getMainLooper(), 0, false);
            }
            loadHandler = mainHandler;
        }
        // Sends message 1 carrying this task and the result, so the result is handled on the main
        // looper.
        loadHandler.obtainMessage(1, new Codec(this, obj)).sendToTarget();
    }

    @Override
    public final void run() {
        this.task.execute();
    }
}
