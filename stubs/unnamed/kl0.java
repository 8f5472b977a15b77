// Stands for kotlinx.coroutines.scheduling.Task (hidden name): a runnable with its submission time and task context.
package unnamed;

public abstract class kl0 implements Runnable {
    public long submissionTime;
    public ml0 d;

    public kl0(long submissionTime, ml0 taskContext) {
        this.submissionTime = submissionTime;
        this.d = taskContext;
    }
}
