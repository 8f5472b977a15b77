package unnamed;

/**
 * Play services' TaskCompletionSource: completes the task it hands out. The task is a
 * HomeServerList built with its own lock and listener queue.
 */
public final class TaskCompletion {
    public final HomeServerList task = new HomeServerList();

    /** Fails the task; a task that is already complete throws. */
    public void setException(Exception exception) {
        synchronized (task.lock) {
            task.checkNotCompleted();
            task.completed = true;
            task.exception = exception;
        }
        task.notifyCompleted();
    }
}
