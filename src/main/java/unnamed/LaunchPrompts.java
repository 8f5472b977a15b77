package unnamed;

import android.app.Activity;

/**
 * The prompt offered once at launch (DeferredActivityAction kind 0): the background-work prompt,
 * while background work is not allowed, under the same "asked" flag the state receiver uses.
 */
public final class LaunchPrompts {
    private LaunchPrompts() {
    }

    public static void showIfNeeded(Activity activity) {
        if (activity.getSharedPreferences("velius_background_work", 0).getBoolean("asked", false)) {
            return;
        }
        activity.getSharedPreferences("velius_background_work", 0).edit().putBoolean("asked", true).apply();
        if (!BatteryOptimization.isIgnoring(activity)) {
            BatteryOptimization.show(activity);
        }
    }
}
