// Stands for the per-thread task queue of Firebase's sequential executor; set by ExecutorTask kind 2.
package unnamed;

public final class ThreadLocalQueues {
    public static final ThreadLocal queues = new ThreadLocal();

    private ThreadLocalQueues() {
    }
}
