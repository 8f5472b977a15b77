// Stand-in for androidx.appcompat.app.AppCompatActivity under its hidden name: result launchers (m), the back dispatcher (i) and the default night mode (n4).
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.contract.ActivityResultContract;

public class c4 extends BaseActivity {
    private int appliedNightMode;
    private boolean created;

    public final ResultLauncher m(ActivityResultCallback callback, ActivityResultContract contract) {
        return registerForResult(callback, contract);
    }

    public final OnBackPressedDispatcher i() {
        return backPressedDispatcher();
    }

    @Override
    protected void attachBaseContext(Context base) {
        appliedNightMode = n4.mode;
        super.attachBaseContext(n4.wrap(base, appliedNightMode));
        n4.activities.put(this, Boolean.TRUE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
    }

    /**
     * Follows a changed default night mode: before onCreate has finished (the mode set ahead of
     * super.onCreate) the resources are updated in place; later the activity is recreated.
     */
    @SuppressWarnings("deprecation")
    void applyNightMode() {
        if (appliedNightMode == n4.mode || isFinishing() || isDestroyed()) {
            return;
        }
        if (!created) {
            Resources res = getResources();
            res.updateConfiguration(nightConfig(res.getConfiguration(), n4.mode), res.getDisplayMetrics());
            appliedNightMode = n4.mode;
            return;
        }
        recreate();
    }

    /** The configuration with the night bits of the mode (1 light, 2 dark, else the system's). */
    static Configuration nightConfig(Configuration base, int mode) {
        Configuration config = new Configuration(base);
        int night = mode == 2 ? Configuration.UI_MODE_NIGHT_YES : mode == 1 ? Configuration.UI_MODE_NIGHT_NO
                : Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | night;
        return config;
    }
}
