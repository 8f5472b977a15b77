/*
 * Acts on a settings page row by kind. Kinds 0 to 2 pass the held text to the page's clipboard
 * copy. Any other kind treats the text as a ping display choice: it writes it into app.pingDisplay
 * under the settings lock, saves, and redraws the page.
 */
package unnamed;

import com.dordarex.client.ui.SettingsPageActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * kinds 0, 1 and 2 copy the login, the password or the key they hold; any other kind stores the
 * ping display mode it holds and re-renders the page.
 */
public final class ProxyCopyHandler implements Provider {
    public final SettingsPageActivity activity;
    public final String text;
    public final int kind;

    public ProxyCopyHandler(SettingsPageActivity activity, String text, int kind) {
        this.activity = activity;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        SettingsPageActivity activity = this.activity;
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
                activity.copyToClipboard(this.text);
                return KotlinUnit.INSTANCE;
            default: {
                SettingsManager settings = activity.settings;
                // The read, the change and the save all happen under SettingsManager.LOCK, so
                // another holder of the lock cannot save between this read and this write.
                synchronized (SettingsManager.LOCK) {
                    JSONObject current = settings.getSettings();
                    try {
                        JSONObject app = current.optJSONObject("app");
                        if (app != null) {
                            // validate keeps the text only when the rules list it among the
                            // choices for app.pingDisplay; an unlisted value is replaced by the
                            // default. Without any choices entry, the text is kept as given.
                            app.put("pingDisplay", PrefsHelper.validate("app.pingDisplay", this.text));
                        }
                    } catch (JSONException unused) {
                    }
                    // The settings are saved even when app is missing or the put fails, in which
                    // case the unchanged tree is written back.
                    settings.save(current);
                }
                activity.renderPage();
                return KotlinUnit.INSTANCE;
            }
        }
    }
}
