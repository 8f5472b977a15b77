/*
 * Writes a value picked in a settings-page ping dialog into the settings' "app" object, under the
 * key picked by kind and checked by PrefsHelper.validate against its "app." path; the read, change
 * and save all happen under SettingsManager.LOCK.
 */
package unnamed;

import com.dordarex.client.ui.SettingsPageActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** kind 1 stores the chosen ping method, any other kind the ping target. */
public final class DialogCallback implements Callback {
    public final SettingsPageActivity activity;
    public final int kind;

    public DialogCallback(SettingsPageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        String key = this.kind == 1 ? "pingMethod" : "pingTarget";
        SettingsManager settings = this.activity.settings;
        // Holding the lock from read to save means no other holder of it can change the settings
        // in between.
        synchronized (SettingsManager.LOCK) {
            JSONObject current = settings.getSettings();
            try {
                JSONObject app = current.optJSONObject("app");
                // Without an "app" object, or on a JSONException, nothing changes, yet the
                // settings are still saved as read.
                if (app != null) {
                    app.put(key, PrefsHelper.validate("app." + key, (String) value));
                }
            } catch (JSONException unused) {
            }
            settings.save(current);
        }
        return KotlinUnit.INSTANCE;
    }
}
