/*
 * Runs a wrapped Runnable in one of three ways chosen by kind. Kind 0 logs any Exception it
 * throws, and kind 1 queues it on the thread's deque so nested submissions run in order rather
 * than recursively. Any other kind installs a fresh deque for the thread before running.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;

public final class ExecutorTask implements Runnable {
    public final int kind;
    public final Runnable task;

    public ExecutorTask(Runnable task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Runnable task = this.task;

        switch (kind) {
            case 0:
                try {
                    task.run();
                } catch (Exception exception) {
                    Log.e("TransportRuntime." + "Executor", "Background execution failure.", exception);
                }
                return;

            case 1:
                Deque<Runnable> queue = (Deque)ThreadLocalQueues.queues.get();
                Preconditions.checkNotNull(queue);
                queue.add(task);
                // A size above 1 means this thread is already draining the queue, and that loop
                // will run the task: A runs and queues B, then A is removed and B runs.
                if (queue.size() > 1) {
                    return;
                }

                do {
                    task.run();
                    queue.removeFirst();
                    task = queue.peekFirst();
                } while (task != null);

                return;

            default:
                ArrayDeque<Runnable> freshQueue = new ArrayDeque();
                ThreadLocalQueues.queues.set(freshQueue);
                task.run();
                return;
        }
    }
}
