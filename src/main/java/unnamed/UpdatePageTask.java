package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.dordarex.client.ui.UpdateActivity;

/**
 * The update page's jobs: 3 checks for an update (off the main thread) and shows the outcome, 4
 * opens the "install unknown apps" permission, and any other kind redraws the progress.
 */
public final class UpdatePageTask implements Runnable {
    public final UpdateActivity activity;
    public final int kind;

    public UpdatePageTask(UpdateActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        UpdateActivity activity = this.activity;
        switch (this.kind) {
            case 3: {
                UpdateInfo info = AppUpdater.checkForUpdate(activity);
                boolean required = AppUpdater.isUpdateRequired(activity);
                UpdateState next;
                if (info.available && AppUpdater.isNewerReady(activity, info.version)) {
                    next = AppUpdater.isDownloaded(activity, info) ? UpdateState.READY : UpdateState.AVAILABLE;
                } else {
                    next = info.error != null && info.error.length() > 0 ? UpdateState.CHECK_FAILED : UpdateState.UP_TO_DATE;
                }
                activity.mainHandler.post(() -> {
                    activity.updateInfo = info;
                    activity.mandatory = required;
                    activity.state = next;
                    if (!activity.isFinishing()) {
                        activity.renderState();
                    }
                });
                return;
            }
            case 4:
                activity.awaitingInstallPermission = true;
                activity.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.getPackageName())));
                return;
            default:
                activity.updateProgress();
                return;
        }
    }
}
