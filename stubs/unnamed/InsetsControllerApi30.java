// Stand-in for androidx.core.view.WindowInsetsControllerCompat.Impl30: whether the status bar shows dark (light-mode) icons.
package unnamed;

import android.view.View;
import android.view.Window;

public class InsetsControllerApi30 extends InsetsControllerLegacy {
    public InsetsControllerApi30(Window window) {
        super(window);
    }

    @Override
    public void setLightStatusBars(boolean light) {
        int flag = android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        // Impl30 also toggles the decor view's legacy light-status-bar flag here, but this stub
        // does not.
        window.getInsetsController().setSystemBarsAppearance(light ? flag : 0, flag);
    }

    @Override
    public boolean isLightStatusBars() {
        return (window.getInsetsController().getSystemBarsAppearance() & android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS) != 0;
    }
}
