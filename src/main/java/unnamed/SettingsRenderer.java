package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.dordarex.client.R;
import com.dordarex.client.ui.MainActivity;

/**
 * MainActivity's Settings tab: the hub (HubBuilder.buildHub) in screen_settings, with the quick
 * toggles on top. model is the hub's view model: the rows that restart the tunnel or open the
 * update flow and the tour reach the activity through it.
 */
public final class SettingsRenderer {
    public final MainActivity activity;
    public final CallbackDispatcher model;

    public SettingsRenderer(MainActivity activity) {
        this.activity = activity;
        this.model = new CallbackDispatcher(20, this);
    }

    /**
     * HubBuilder rebuilds only what changed since the last build, so repeated calls are cheap.
     */
    public final void render(View screen, boolean animate) {
        LinearLayout quick = (LinearLayout) screen.findViewById(R.id.settings_quick);
        LinearLayout hub = (LinearLayout) screen.findViewById(R.id.settings_hub);
        HubBuilder.buildHub(activity, quick, hub, activity.getSettings(), model);
    }

    public final void render(View screen) {
        render(screen, false);
    }

    public final void show(View screen, boolean animate) {
        render(screen, animate);
    }

    public final void bind(View screen, boolean animate) {
        render(screen, animate);
    }

    public final void refreshHeader(View screen) {
        render(screen, false);
    }

    public final void refreshBody(View screen) {
        render(screen, false);
    }

    public final void refreshControls(View screen, boolean animate) {
        render(screen, animate);
    }
}
