/*
 * Meant to run off the main thread: it asks AppUpdater for the size of the update's version and
 * url, then posts a re-render of the page to the activity's mainHandler. run does the same for
 * every kind.
 */
package unnamed;

import com.dordarex.client.ui.UpdateActivity;

/** kind 1: asks the server for the update's size, then shows the page again. */
public final class SizeFetcher implements Runnable {
    public final UpdateActivity activity;
    public final UpdateInfo info;
    public final int kind;

    public SizeFetcher(UpdateActivity activity, UpdateInfo info, int kind) {
        this.activity = activity;
        this.info = info;
        this.kind = kind;
    }

    @Override
    public final void run() {
        UpdateActivity activity = this.activity;
        AppUpdater.prefetchSize(activity, this.info.version, this.info.url);
        activity.mainHandler.post(() -> {
            // The fetch may finish after the page was closed, so a finishing activity is not
            // rendered again.
            if (!activity.isFinishing()) {
                activity.renderState();
            }
        });
    }
}
