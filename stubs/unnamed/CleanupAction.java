// Stands for ML Kit's Cleaner's actions by kind; kind 3 is the cleaner's own no-op action, which keeps its thread alive while the cleaner is reachable.
package unnamed;

public final class CleanupAction implements Runnable {
    public final int kind;

    public CleanupAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
