// Stand-in for androidx.appcompat.app.AppCompatActivity under its hidden name: result launchers (m), the back dispatcher (i) and the default night mode (n4).
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.contract.ActivityResultContract;

public class c4 extends BaseActivity {
    private int appliedNightMode;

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

    /** Recreates the activity when the default night mode changed since it was attached. */
    void applyNightMode() {
        if (appliedNightMode != n4.mode && !isFinishing() && !isDestroyed()) {
            recreate();
        }
    }

    static Configuration nightConfig(Configuration base, int mode) {
        Configuration config = new Configuration(base);
        int night = mode == 2 ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
        config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | night;
        return config;
    }
}
