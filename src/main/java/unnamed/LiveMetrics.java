/*
 * Calls the API 36 promoted-notification methods through reflection. supportsLive gates the
 * feature on the platform release and on the manager's permission check, and asLive asks a builder
 * for promotion. The MetricStyle helpers create a style, build metric values (a stopwatch or fixed
 * text) and attach them with a label. Lookups go through LiveStyles.construct and LiveStyles.call,
 * and the helpers here also turn reflective failures into IllegalStateException, so supportsLive
 * is the only method that swallows errors.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.Constructor;
import java.time.Instant;

/**
 * Promoted ("live") notifications: the API 36 promotion request and the newer MetricStyle,
 * reached by reflection so the app builds against SDK 35.
 */
public final class LiveMetrics {
    private static final String METRIC = "android.app.Notification$Metric";

    /**
     * Live updates need API 36.1 (SDK_INT_FULL 3600001) and the user's leave to post promoted
     * notifications; a failing check counts as no.
     */
    public static boolean supportsLive(Context context) {
        // SDK_INT alone can't tell 36 from 36.1, so anything below 36 returns early and the field
        // lookup runs only from 36 up.
        if (Build.VERSION.SDK_INT < 36) {
            return false;
        }
        try {
            // The field is read reflectively; where it doesn't exist, NoSuchFieldException lands
            // in the catch and the answer is false.
            if (Build.VERSION.class.getField("SDK_INT_FULL").getInt(null) < 3600001) {
                return false;
            }
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            // LiveStyles.call wraps failures in IllegalStateException, a RuntimeException, so the
            // catch below also turns those into false.
            return manager != null && (Boolean) LiveStyles.call(manager, "canPostPromotedNotifications", new Class<?>[0]);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }

    /** Notification.Builder.setRequestPromotedOngoing(true). */
    public static Notification.Builder asLive(Notification.Builder builder) {
        LiveStyles.call(builder, "setRequestPromotedOngoing", new Class<?>[]{boolean.class}, true);
        return builder;
    }

    public static void enableLive(Notification.Builder builder) {
        asLive(builder);
    }

    public static Notification.Style newMetricStyle() {
        return (Notification.Style) LiveStyles.construct("android.app.Notification$MetricStyle", null);
    }

    /** Adds Notification.Metric(value, label) to a MetricStyle. */
    public static Notification.Style addMetric(Notification.Style style, Object value, String label) {
        try {
            Class<?> metric = Class.forName(METRIC);
            for (Constructor<?> constructor : metric.getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                // Each public constructor is tried in turn: the first with two parameters, whose
                // first accepts this value's class and whose second is String, builds the metric.
                // This lets a stopwatch or fixed-text value pick its own overload.
                if (types.length == 2 && types[0].isInstance(value) && types[1] == String.class) {
                    LiveStyles.call(style, "addMetric", new Class<?>[]{metric}, constructor.newInstance(value, label));
                    return style;
                }
            }
            // Reached only when no constructor accepts this value's class together with a String
            // label.
            throw new IllegalStateException("Notification.Metric(value, label)");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("addMetric", e);
        }
    }

    /** Notification.Metric.TimeDifference.forStopwatch(start, format). */
    public static Object stopwatch(Instant start, int format) {
        try {
            // forStopwatch is static, so invoke gets null as its target.
            return Class.forName(METRIC + "$TimeDifference").getMethod("forStopwatch", Instant.class, int.class).invoke(null, start, format);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("forStopwatch", e);
        }
    }

    /** Notification.Metric.FixedText(text). */
    public static Object fixedText(String text) {
        try {
            return Class.forName(METRIC + "$FixedText").getConstructor(String.class).newInstance(text);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("FixedText", e);
        }
    }
}
