/*
 * Completes an owning future with the value of another future, once that future has finished.
 */
package unnamed;

public final class SetValueTask implements Runnable {
    public final TaskFuture2 owner;
    public final ListenableFuture val$future;

    public SetValueTask(TaskFuture2 taskFuture2, ListenableFuture listenableFuture) {
        this.owner = taskFuture2;
        this.val$future = listenableFuture;
    }

    @Override
    public final void run() {
        TaskFuture2 taskFuture2 = this.owner;
        // The owner may have been cancelled or completed by other means since this task was
        // queued. The task then goes stale and does nothing.
        if (taskFuture2.pendingTask != this) {
            return;
        }
        ListenableFuture listenableFuture = this.val$future;
        Object value = TaskFuture2.getFutureValue(listenableFuture);
        // Only the caller that swaps this task for the value wakes the waiters, so a lost race
        // sends no second notification.
        if (AtomicHelper.HELPER.replaceValue(taskFuture2, this, value)) {
            TaskFuture2.notifyAllWaiters(this.owner);
        }
    }
}
