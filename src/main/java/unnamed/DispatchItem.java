package unnamed;

import java.util.concurrent.Executor;

/**
 * A listener queued on a HomeServerList task: a completion callback hears of every completion, a
 * failure listener (CallbackDispatcher2) only of a failure, with its exception. Both run on the
 * executor.
 */
public final class DispatchItem implements QueuedAction {
    public final Executor executor;
    public final Object listener;

    public DispatchItem(Executor executor, Object listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void apply(SharedState target) {
        HomeServerList task = (HomeServerList) target;
        if (listener instanceof CompletionCallback) {
            executor.execute(() -> ((CompletionCallback) listener).onComplete(task));
            return;
        }
        Exception failure;
        synchronized (task.lock) {
            failure = (Exception) task.exception;
        }
        if (failure != null) {
            executor.execute(() -> ((CallbackDispatcher2) listener).forward(failure));
        }
    }
}
