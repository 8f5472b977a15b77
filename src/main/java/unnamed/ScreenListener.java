package unnamed;

import com.dordarex.client.ui.MainActivity;

/**
 * MainActivity's entry in AccountManager.listeners: each screen:update posts a refresh to this
 * activity.
 */
public final class ScreenListener {
    public final MainActivity activity;

    public ScreenListener(MainActivity activity) {
        this.activity = activity;
    }
}
