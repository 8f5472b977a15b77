// Stands for androidx.loader's AsyncTaskLoader: loads on WorkerTask's pool and gives the value to its listener.
package unnamed;

public abstract class TaskHolder {
    public WorkerTask current;
    public WorkerTask pending;
    public boolean cancelled;
    public ObservableState listener;

    public abstract Object loadInBackground();

    /** Starts the current task unless a cancelled one is still winding down. */
    public void execute() {
        WorkerTask task = this.current;
        if (this.pending != null || task == null || task.state != 1) {
            return;
        }
        task.state = 2;
        WorkerTask.executor.execute(task.notifier);
    }

    public void finish() {
        execute();
    }
}
