// Stands for AbstractFuture.Listener in Guava: one listener and its executor in a linked stack.
package unnamed;

import java.util.concurrent.Executor;

public final class Edge {
    public static final Edge TOMBSTONE = new Edge(null, null);
    public final Runnable task;
    public final Executor executor;
    public Edge next;

    public Edge(Runnable task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }
}
