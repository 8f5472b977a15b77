/*
 * Handles clicks on the subscription settings screen, where action 0 closes the activity without
 * saving and any other action copies the screen's controls into the settings JSON and saves it
 * before closing. Missing "subscriptions" or "assets" sections are created first, and any
 * exception along the way is swallowed, so the activity always finishes, possibly without saving.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.dordarex.client.ui.SubscriptionSettingsActivity;

import org.json.JSONObject;

public final class SubscriptionSettingsClickListener implements View.OnClickListener {
    public final int action;
    public final SubscriptionSettingsActivity activity;

    public SubscriptionSettingsClickListener(SubscriptionSettingsActivity subscriptionSettingsActivity, int i) {
        this.action = i;
        this.activity = subscriptionSettingsActivity;
    }

    @Override
    public final void onClick(View it) {
        switch (this.action) {
            case 0:
                this.activity.finish();
                return;
            default:
                try {
                    SettingsManager settings = this.activity.settings;
                    // A null field throws before anything is saved; the exception is caught below,
                    // so the screen closes with the settings unchanged.
                    if (settings == null) {
                        RuntimeChecks.throwUninitialized("settings");
                        throw null;
                    }
                    JSONObject json = settings.getSettings();
                    JSONObject subscriptions = json.optJSONObject("subscriptions");
                    if (subscriptions == null) {
                        // The new section is put into json so the values written into it later are
                        // part of the object that gets saved.
                        subscriptions = new JSONObject();
                        json.put("subscriptions", subscriptions);
                    }
                    JSONObject assets = json.optJSONObject("assets");
                    if (assets == null) {
                        assets = new JSONObject();
                        json.put("assets", assets);
                    }
                    CompoundButton swAutoUpdate = this.activity.swAutoUpdate;
                    if (swAutoUpdate == null) {
                        RuntimeChecks.throwUninitialized("swAutoUpdate");
                        throw null;
                    }
                    subscriptions.put("autoUpdate", swAutoUpdate.isChecked());
                    EditText editText = this.activity.etInterval;
                    if (editText == null) {
                        RuntimeChecks.throwUninitialized("etInterval");
                        throw null;
                    }
                    // An interval that tryParse cannot turn into a number, such as an empty field,
                    // yields null and stores 1; "6" stores 6.
                    Integer hours = IntParser.tryParse(editText.getText().toString());
                    subscriptions.put("refreshHours", hours != null ? hours.intValue() : 1);
                    CompoundButton swUpdateOnStart = this.activity.swUpdateOnStart;
                    if (swUpdateOnStart == null) {
                        RuntimeChecks.throwUninitialized("swUpdateOnStart");
                        throw null;
                    }
                    // The start-up update flag goes under "assets", not "subscriptions".
                    assets.put("autoUpdateOnStart", swUpdateOnStart.isChecked());
                    SettingsManager settings2 = this.activity.settings;
                    if (settings2 == null) {
                        RuntimeChecks.throwUninitialized("settings");
                        throw null;
                    }
                    // Saves the same object returned by getSettings, now edited in place.
                    settings2.save(json);
                } catch (Exception ignored) {
                }
                this.activity.finish();
                return;
        }
    }
}
