// Stands for kotlinx.coroutines.JobNode: a completion handler installed in a job's handler list.
package unnamed;

public abstract class JobCallback extends LockFreeNode implements Disposable {
    /** The job this handler is installed in. */
    public JobImpl job;
    /** Whether it runs as soon as the job is cancelled rather than when it completes. */
    public boolean onCancelling;

    public final JobImpl getJob() {
        return job;
    }

    public abstract void onCompletion(Throwable cause);

    public abstract Object invoke(Object cause);

    @Override
    public void dispose() {
        remove();
    }
}
