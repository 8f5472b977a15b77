package unnamed;

import com.dordarex.client.ui.UpdateActivity;

/** kind 0: the download was cancelled; the page goes back to offering it. */
public final class UpdateCancelledTask implements Runnable {
    public final UpdateActivity activity;
    public final int kind;

    public UpdateCancelledTask(UpdateActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        UpdateActivity activity = this.activity;
        activity.state = UpdateState.AVAILABLE;
        activity.downloadStarted = false;
        if (!activity.isFinishing()) {
            activity.renderState();
        }
    }
}
