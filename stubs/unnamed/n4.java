// Stand-in for androidx.appcompat.app.AppCompatDelegate's statics under its hidden name: n(mode) sets the default night mode (1 light, 2 dark, -1 follow the system) for every c4 activity; the requested app locales (below API 33).
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.WeakHashMap;

public abstract class n4 {
    public static int mode = -1;
    public static final WeakHashMap<c4, Boolean> activities = new WeakHashMap<>();
    /** the app locales asked for below API 33; EMPTY follows the system */
    public static LocaleListHolder requestedLocales = LocaleListHolder.EMPTY;
    public static final Object delegateLock = new Object();

    public static void n(int nightMode) {
        if (mode == nightMode) {
            return;
        }
        mode = nightMode;
        for (c4 activity : new ArrayList<>(activities.keySet())) {
            activity.applyNightMode();
        }
    }

    static Context wrap(Context base, int nightMode) {
        LocaleListHolder locales = requestedLocales;
        if (nightMode != 1 && nightMode != 2 && locales.isEmpty()) {
            return base;
        }
        android.content.res.Configuration config = c4.nightConfig(base.getResources().getConfiguration(), nightMode);
        if (!locales.isEmpty()) {
            config.setLocales(locales.impl.localeList);
        }
        return base.createConfigurationContext(config);
    }

    /** The platform LocaleManager of a live activity (API 33 and later), or null without one. */
    public static Object getLocaleManager() {
        for (c4 activity : new ArrayList<>(activities.keySet())) {
            return activity.getSystemService(Context.LOCALE_SERVICE);
        }
        return null;
    }

    /** Recreates the live activities, so they come back with the requested locales. */
    public static void applyRequestedLocales() {
        for (c4 activity : new ArrayList<>(activities.keySet())) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.recreate();
            }
        }
    }
}
