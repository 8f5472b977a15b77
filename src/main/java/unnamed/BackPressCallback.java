package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.dordarex.client.ui.UpdateActivity;

/**
 * kind 5: Back on the update page dismisses it like its back button, so a declined version is
 * recorded and a required update closes the app.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final int kind;
    public final UpdateActivity activity;
    public final boolean flag;

    public BackPressCallback(int kind, UpdateActivity activity, boolean flag) {
        super(true);
        this.kind = kind;
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public final void handleOnBackPressed() {
        this.activity.dismiss();
    }
}
