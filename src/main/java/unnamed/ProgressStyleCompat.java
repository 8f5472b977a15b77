package unnamed;

import android.app.Notification;
import android.os.Build;

/** The API 36 progress-style calls of the update notification (4211), kept out of line. */
public final class ProgressStyleCompat {
    private ProgressStyleCompat() {
    }

    /** Nothing to set up: the platform style needs no preparation before it is built. */
    public static void prepare() {
    }

    /** ProgressStyle is reached by reflection (LiveStyles), so the app builds against SDK 35. */
    public static Notification.Style createStyle() {
        return (Notification.Style) LiveStyles.construct("android.app.Notification$ProgressStyle", null);
    }

    public static void setProgress(Notification.Style style, int percent) {
        LiveStyles.call(style, "setProgress", new Class<?>[]{int.class}, percent);
    }

    public static void setIndeterminate(Notification.Style style) {
        LiveStyles.call(style, "setProgressIndeterminate", new Class<?>[]{boolean.class}, true);
    }

    public static void setShortText(Notification.Builder builder, String text) {
        LiveStyles.setLabel(builder, text);
    }

    /** Build.VERSION.SDK_INT_FULL (API 36), read by reflection so the app builds against SDK 35. */
    public static int sdkIntFull() {
        try {
            return Build.VERSION.class.getField("SDK_INT_FULL").getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("SDK_INT_FULL", e);
        }
    }
}
