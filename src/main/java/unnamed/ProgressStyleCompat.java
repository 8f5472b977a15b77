package unnamed;

import android.app.Notification;

/** The API 36 progress-style calls of the update notification (4211), kept out of line. */
public final class ProgressStyleCompat {
    private ProgressStyleCompat() {
    }

    /** Nothing to set up: the platform style needs no preparation before it is built. */
    public static void prepare() {
    }

    public static Notification.ProgressStyle createStyle() {
        return new Notification.ProgressStyle();
    }

    public static void setProgress(Notification.ProgressStyle style, int percent) {
        style.setProgress(percent);
    }

    public static void setIndeterminate(Notification.ProgressStyle style) {
        style.setProgressIndeterminate(true);
    }

    public static void setShortText(Notification.Builder builder, String text) {
        builder.setShortCriticalText(text);
    }
}
