// Stands for androidx.concurrent's CallbackToFutureAdapter.SafeFuture: the future handed out, completed through its Request.
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class Response implements ListenableFuture {
    /**
     * Held strongly here, whereas androidx's SafeFuture keeps only a weak reference to its
     * completer.
     */
    public final Request call;
    public final HttpClient result = new HttpClient();

    public Response(Request call) {
        this.call = call;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        boolean cancelled = result.cancel(mayInterruptIfRunning);
        // A cancelled future tells the callback through the completer's cancellation future.
        if (cancelled && call != null && call.client != null) {
            call.client.set(null);
        }
        return cancelled;
    }

    @Override
    public boolean isCancelled() {
        return result.isCancelled();
    }

    @Override
    public boolean isDone() {
        return result.isDone();
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return result.get();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return result.get(timeout, unit);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        result.addListener(listener, executor);
    }

    @Override
    public String toString() {
        return result.toString();
    }
}
