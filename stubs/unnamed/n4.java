// Stand-in for androidx.appcompat.app.AppCompatDelegate's default night mode under its hidden name: n(mode) sets it (1 light, 2 dark, -1 follow the system) for every c4 activity.
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.WeakHashMap;

public abstract class n4 {
    public static int mode = -1;
    static final WeakHashMap<c4, Boolean> activities = new WeakHashMap<>();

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
        if (nightMode != 1 && nightMode != 2) {
            return base;
        }
        return base.createConfigurationContext(c4.nightConfig(base.getResources().getConfiguration(), nightMode));
    }
}
