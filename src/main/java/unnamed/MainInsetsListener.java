/*
 * Spreads the system-bar insets over MainActivity. The top and sides pad the screen container, and
 * the sides and bottom pad the parent of the bottom tabs. That parent's measured height becomes
 * dockOffset before placeDock$app positions the home dock, so the measuring must follow the
 * padding.
 */
package unnamed;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

import com.dordarex.client.R;
import com.dordarex.client.ui.MainActivity;

/**
 * MainActivity's window insets: the status bar pads the screen container, the navigation bar pads
 * the bottom tabs, and the home dock sits above both (dockOffset).
 */
public final class MainInsetsListener implements View.OnApplyWindowInsetsListener {
    public final MainActivity activity;

    public MainInsetsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
        View container = activity.findViewById(R.id.screen_container);
        if (container != null) {
            // The bottom stays zero because the tab bar below takes the navigation inset.
            container.setPadding(bars.left, bars.top, bars.right, 0);
        }
        View tabs = activity.bottomNavController.bottomNav;
        if (tabs != null) {
            View bar = (View) tabs.getParent();
            bar.setPadding(bars.left, 0, bars.right, bars.bottom);
            // Measured at once, at the root's exact width with height unspecified, so its natural
            // height, padding included, is known before the next layout pass.
            bar.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            activity.dockOffset = bar.getMeasuredHeight();
        }
        View home = activity.homeScreen;
        if (home != null) {
            activity.placeDock$app(home);
        }
        return insets;
    }
}
