// Stands for kotlinx.coroutines.ChildHandleNode: links a child job to its parent, passing cancellation down and failures up.
package unnamed;

public final class ChildHandle extends JobCallback implements ChildListener {
    public final JobImpl childJob;

    public ChildHandle(JobImpl childJob) {
        this.childJob = childJob;
        this.onCancelling = true;
    }

    @Override
    public void onCompletion(Throwable cause) {
        childJob.cancelWith(job.getCancellationException());
    }

    @Override
    public Object invoke(Object cause) {
        onCompletion((Throwable) cause);
        return null;
    }

    @Override
    public boolean handleFailure(Throwable throwable) {
        return job.childCancelled(throwable);
    }
}
