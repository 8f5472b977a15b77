/*
 * Holds the state of the single update-progress notification, id 4211: the application context,
 * the name shown in its text, the last progress posted, and whether it was posted or dismissed.
 * MultiTypeHolder.updateDownloadProgress reads and writes these fields under this object's lock.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import com.dordarex.client.ui.UpdateActivity;

public final class NotificationHelper {
    public final String channelName;
    public final Context context;
    public int progress;
    public boolean posted;
    public boolean notified;

    public NotificationHelper(UpdateActivity activity, String string) {
        // Keeps the application context rather than the activity itself.
        Context applicationContext = activity.getApplicationContext();
        applicationContext.getClass();
        this.context = applicationContext;
        this.channelName = string;
        // -2 differs from any first value except -2 itself, including -1 for indeterminate
        // progress.
        this.progress = -2;
    }

    public final synchronized void cancelNotification() {
        NotificationManager notificationManager = this.context.getSystemService(NotificationManager.class);
        if (notificationManager != null) {
            notificationManager.cancel(4211);
        }
        // Cleared so that the next update posts again instead of treating the missing notification
        // as dismissed.
        this.posted = false;
    }
}
