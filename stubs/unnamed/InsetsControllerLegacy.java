// Stand-in for androidx.core.view.WindowInsetsControllerCompat.Impl20: whether the status bar shows dark (light-mode) icons.
package unnamed;

import android.view.View;
import android.view.Window;

public class InsetsControllerLegacy {
    public final Window window;

    public InsetsControllerLegacy(Window window) {
        this.window = window;
    }

    public void setLightStatusBars(boolean light) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // The library, when light, also clears FLAG_TRANSLUCENT_STATUS and adds
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, but this stub only toggles the flag.
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public boolean isLightStatusBars() {
        return (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }
}
