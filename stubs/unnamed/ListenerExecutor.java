// Stands for Guava's MoreExecutors.rejectionPropagatingExecutor: a rejected listener fails the future.
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class ListenerExecutor implements Executor {
    public final Executor delegate;
    public final TaskFuture2 future;

    /**
     * Nulls pass here, unlike Guava's rejectionPropagatingExecutor, which throws
     * NullPointerException.
     */
    public ListenerExecutor(Executor delegate, TaskFuture2 future) {
        this.delegate = delegate;
        this.future = future;
    }

    @Override
    public void execute(Runnable command) {
        try {
            delegate.execute(command);
        } catch (RejectedExecutionException e) {
            future.setException(e);
        }
    }
}
