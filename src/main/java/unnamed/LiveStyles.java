package unnamed;

import android.app.Notification;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Notification.ProgressStyle (API 36) for the connecting and recovering chips, reached by
 * reflection so the app builds against SDK 35. Callers run it only where
 * LiveMetrics.supportsLive has passed.
 */
public final class LiveStyles {
    private static final String PROGRESS_STYLE = "android.app.Notification$ProgressStyle";

    /** One full-length segment. */
    public static List<Object> newSegments() {
        List<Object> segments = new ArrayList<>();
        segments.add(construct(PROGRESS_STYLE + "$Segment", 100));
        return segments;
    }

    /** An indeterminate ProgressStyle over the given segments. */
    public static Notification.Style newStyle(List<Object> segments) {
        Object style = construct(PROGRESS_STYLE, null);
        call(style, "setProgressSegments", new Class<?>[]{List.class}, segments);
        call(style, "setProgressIndeterminate", new Class<?>[]{boolean.class}, true);
        return (Notification.Style) style;
    }

    /** A point at the start of the bar. */
    public static Point newPoint() {
        return new Point(construct(PROGRESS_STYLE + "$Point", 0));
    }

    public static void addPoint(Notification.Style style, Point point) {
        call(style, "addProgressPoint", new Class<?>[]{point.point.getClass()}, point.point);
    }

    /** The short text of the status chip (Notification.Builder.setShortCriticalText). */
    public static Notification.Builder setLabel(Notification.Builder builder, String label) {
        call(builder, "setShortCriticalText", new Class<?>[]{String.class}, label);
        return builder;
    }

    /** A ProgressStyle.Point, whose semantic style is newer than ProgressStyle itself. */
    public static final class Point {
        public final Object point;

        Point(Object point) {
            this.point = point;
        }

        public Point setSemanticStyle(int style) {
            call(point, "setSemanticStyle", new Class<?>[]{int.class}, style);
            return this;
        }
    }

    static Object construct(String className, Object intArg) {
        try {
            Class<?> cls = Class.forName(className);
            if (intArg == null) {
                return cls.getConstructor().newInstance();
            }
            Constructor<?> constructor = cls.getConstructor(int.class);
            return constructor.newInstance(intArg);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(className, e);
        }
    }

    static Object call(Object target, String name, Class<?>[] types, Object... args) {
        try {
            return target.getClass().getMethod(name, types).invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name, e);
        }
    }
}
