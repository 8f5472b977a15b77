/*
 * Pairs a time value, passed to jo's constructor, with a Runnable that run invokes directly.
 * toString appends the task to jo's own text.
 */
package unnamed;

public final class ScheduledTask extends jo {
    public final Runnable task;

    public ScheduledTask(long time, Runnable resumeTask) {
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
