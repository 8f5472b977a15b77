// Stands for AbstractResolvableFuture.Listener in androidx.concurrent: one listener and its executor in a linked stack.
package unnamed;

import java.util.concurrent.Executor;

public final class ThreadRef {
    public final Runnable task;
    public final Executor executor;
    public ThreadRef next;

    public ThreadRef(Runnable task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }
}
