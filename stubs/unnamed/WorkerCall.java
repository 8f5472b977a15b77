// Stands for ModernAsyncTask's worker callable in androidx.loader: runs the holder's background load and posts its result.
package unnamed;

import java.util.concurrent.Callable;

public final class WorkerCall implements Callable {
    public final int kind;
    public final WorkerTask task;

    public WorkerCall(int kind, WorkerTask task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public Object call() {
        task.completed.set(true);
        Object result = null;
        try {
            result = task.task.loadInBackground();
        } catch (Throwable t) {
            task.started.set(true);
            throw t;
        } finally {
            task.postResult(result);
        }
        return result;
    }
}
