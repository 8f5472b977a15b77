package unnamed;

import com.dordarex.client.ui.MainActivity;

/** A task posted with a delay; kind picks its body. */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedTask(int kind) {
        this(kind, null);
    }

    public DelayedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // After an import refresh with "pingOnRefresh": pings every profile.
                ((MainActivity) ((ColorAnimator) target).activity).pingScheduler.pingAllProfiles();
                return;
            default:
                return;
        }
    }
}
