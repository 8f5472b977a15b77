// Stand-in for the static part of androidx.core.app.ActivityRecreator: the reflected ActivityThread hooks used to recreate an activity before API 28.
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public final class RecreateHooks {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Class<?> activityThreadClass = find("android.app.ActivityThread");
    public static final Field threadField = field("mMainThread");
    public static final Field tokenField = field("mToken");
    public static final Method stopHook = method("performStopActivity", IBinder.class, boolean.class, String.class);
    public static final Method stopHookFallback = method("performStopActivity", IBinder.class, boolean.class);
    public static final Method relaunchMethod = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27
            ? method("requestRelaunchActivity", IBinder.class, List.class, List.class, int.class, boolean.class,
                    Configuration.class, Configuration.class, boolean.class, boolean.class)
            : null;

    private RecreateHooks() {
    }

    private static Class<?> find(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable t) {
            return null;
        }
    }

    private static Field field(String name) {
        try {
            Field f = Activity.class.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method method(String name, Class<?>... types) {
        if (activityThreadClass == null) {
            return null;
        }
        try {
            Method m = activityThreadClass.getDeclaredMethod(name, types);
            m.setAccessible(true);
            return m;
        } catch (Throwable t) {
            return null;
        }
    }

    /** Posts the stop of the old instance when the relaunch skipped it; true when posted. */
    public static boolean queueOnStop(Object token, Activity activity) {
        try {
            Object currentToken = tokenField.get(activity);
            if (currentToken != token) {
                return false;
            }
            Object thread = threadField.get(activity);
            mainHandler.postAtFrontOfQueue(() -> {
                try {
                    if (stopHook != null) {
                        stopHook.invoke(thread, currentToken, false, "AppCompat recreation");
                    } else {
                        stopHookFallback.invoke(thread, currentToken, false);
                    }
                } catch (Throwable ignored) {
                }
            });
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
