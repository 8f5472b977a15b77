package unnamed;

public final class ScheduledTask extends DelayedTask {
    public final ResumeTask task;

    public ScheduledTask(long time, ResumeTask resumeTask) {
        super(time);
        this.task = resumeTask;
    }

    @Override
    public final void run() {
        this.task.run();
    }

    @Override
    public final String toString() {
        return super.toString() + this.task;
    }
}
