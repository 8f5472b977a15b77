/*
 * Wraps a WorkerCall in a FutureTask and, when it finishes or is cancelled, hands the outcome to
 * the owning WorkerTask. Results are posted only while the task's completed flag is still false.
 * Cancellation posts null, and failures are logged instead of posted.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskFuture extends FutureTask<Object> {

    public final WorkerTask task;

    public TaskFuture(WorkerTask task, WorkerCall callable) {
        super(callable);
        this.task = task;
    }

    /**
     * FutureTask calls this once the computation finishes, fails or is cancelled, so get() here
     * returns at once or throws.
     */
    @Override
    public final void done() {
        WorkerTask worker = this.task;
        AtomicBoolean completed = worker.completed;
        try {
            Object result = get();
            if (!completed.get()) {
                worker.postResult(result);
            }
        } catch (InterruptedException e) {
            Log.w("AsyncTask", e);
        } catch (ExecutionException e) {
            Logger3.error("An error occurred while executing doInBackground()", e.getCause());
        } catch (CancellationException e) {
            // A cancelled task still posts null when the completed flag is not set, so the owner
            // is told the work ended without a result.
            if (!completed.get()) {
                worker.postResult(null);
            }
        } catch (Throwable t) {
            Logger3.error("An error occurred while executing doInBackground()", t);
        }
    }
}
