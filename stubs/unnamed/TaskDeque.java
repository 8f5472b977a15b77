// Stands for kotlinx.coroutines.internal.ArrayQueue: the queue of tasks an unconfined event loop runs in turn.
package unnamed;

import java.util.ArrayDeque;

public final class TaskDeque {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();

    public void addLast(Runnable task) {
        tasks.addLast(task);
    }

    public Runnable removeFirstOrNull() {
        return tasks.pollFirst();
    }

    public boolean isEmpty() {
        return tasks.isEmpty();
    }
}
