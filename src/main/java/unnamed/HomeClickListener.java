package unnamed;

import android.view.View;

import com.dordarex.client.ui.MainActivity;

/**
 * Home screen buttons. 0 and 2: the settings tab; 1: the power button; 3: ping every server; 4:
 * the server list (expand it and scroll to it).
 */
public final class HomeClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public HomeClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        switch (kind) {
            case 1:
                activity.statusRenderer.toggleConnection();
                return;
            case 3:
                AddButtonListener.pingAll(activity.homeRenderer);
                return;
            case 4:
                activity.homeRenderer.refreshSubscriptions();
                return;
            default:
                activity.bottomNavController.navigateTo("settings");
                return;
        }
    }
}
