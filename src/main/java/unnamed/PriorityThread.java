/*
 * Thread named fonts-androidx that lowers its own OS priority before running the given task.
 */
package unnamed;

public final class PriorityThread extends Thread {

    public final int priority = 10;

    public PriorityThread(Runnable runnable) {
        super(runnable, "fonts-androidx");
    }

    public final void run() {
        // The priority is set inside run so it applies to the new thread itself. A value of 10 is
        // the Android background priority.
        android.os.Process.setThreadPriority(this.priority);
        super.run();
    }
}
