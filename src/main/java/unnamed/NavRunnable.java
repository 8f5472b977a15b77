package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dordarex.client.R;

/**
 * Bottom navigation follow-ups. Kind 0: once the tabs are laid out, place the indicator under the
 * current tab. Kind 1: inflate and bind the settings screen ahead of its first use.
 */
public final class NavRunnable implements Runnable {
    public final BottomNavController nav;
    public final int kind;

    public NavRunnable(BottomNavController nav, int kind) {
        this.nav = nav;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                if (nav.settingsScreen != null || nav.activity.isFinishing()) {
                    return;
                }
                View screen = LayoutInflater.from(nav.activity).inflate(R.layout.screen_settings, nav.getScreenContainer(), false);
                nav.settingsScreen = screen;
                nav.activity.settingsRenderer.bind(screen, false);
                return;
            }
            default: {
                View item = nav.bottomNav.findViewWithTag(nav.currentRoute);
                if (item instanceof LinearLayout) {
                    nav.updateNavItemTint((LinearLayout) item, true);
                }
                return;
            }
        }
    }
}
