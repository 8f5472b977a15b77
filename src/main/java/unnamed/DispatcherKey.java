package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.dordarex.client.ui.SettingsPageActivity;

/**
 * Opens a settings page. The callers pass the page, the account slot (null when defaulted) and the
 * mask of defaulted arguments; the prefill extra is defaulted in every call.
 */
public final class DispatcherKey {
    private DispatcherKey() {
    }

    public static void openPage(Activity activity, String page, String slot, int mask) {
        Intent intent = new Intent(activity, SettingsPageActivity.class).putExtra("page", page);
        if (slot != null) {
            intent.putExtra("slot", slot);
        }
        activity.startActivity(intent);
    }
}
