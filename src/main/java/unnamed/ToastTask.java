package unnamed;

import android.widget.Toast;

import com.dordarex.client.ui.SettingsPageActivity;

/**
 * External-account steps on the settings page: kind 0 opens the key dialog prefilled with the text, kind 1
 * tells that the account with this name was added.
 */
public final class ToastTask implements Runnable {
    public final SettingsPageActivity activity;
    public final String text;
    public final int kind;

    public ToastTask(SettingsPageActivity activity, String text, int kind) {
        this.activity = activity;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            activity.showExternalAccountDialog(text, null);
            return;
        }
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
