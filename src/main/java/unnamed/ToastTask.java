package unnamed;

import com.dordarex.client.R;
import com.dordarex.client.ui.SettingsPageActivity;

/** kind 0 opens the external-account dialog with the text as the key; any other kind toasts the added account's name. */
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
        if (this.kind == 0) {
            this.activity.showExternalAccountDialog(this.text, null);
            return;
        }
        String name = this.text.length() == 0 ? this.activity.getString(R.string.account_add_fallback_name) : this.text;
        this.activity.showToast(name);
    }
}
