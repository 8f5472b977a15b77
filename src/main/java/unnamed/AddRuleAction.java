package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The rule card's "add": puts the domains in the active routing preset's list of the rule's type
 * (direct, proxy or block), saves the settings and removes the card.
 */
public final class AddRuleAction implements View.OnClickListener {
    public final Activity activity;
    public final String type;
    public final List domains;
    public final View card;

    public AddRuleAction(Activity activity, String type, List domains, View card) {
        this.activity = activity;
        this.type = type;
        this.domains = domains;
        this.card = card;
    }

    @Override
    public final void onClick(View clicked) {
        SettingsManager settings = new SettingsManager(this.activity);
        JSONObject json = settings.getSettings();
        JSONObject preset = RoutingConfig.getActivePreset(json.optJSONObject("routing"));
        try {
            for (Object domain : this.domains) {
                RoutingConfig.addRule(preset, this.type, "domain:" + domain);
            }
        } catch (JSONException e) {
            return;
        }
        settings.save(json);
        ViewGroup parent = (ViewGroup) this.card.getParent();
        if (parent != null) {
            parent.removeView(this.card);
        }
    }
}
