package unnamed;

import android.widget.EditText;

import com.dordarex.client.ui.GeoRoutingActivity;

/** Saves the text of a rule list field into the direction's lists (kind 0 the sites field, 1 the IPs field). */
public final class SaveWatcher implements Callback {
    public final GeoRoutingActivity activity;
    public final String mode;
    public final EditText ipsField;
    public final EditText sites;
    public final int kind;

    public SaveWatcher(GeoRoutingActivity activity, String mode, EditText ipsField, EditText sites, int kind) {
        this.activity = activity;
        this.mode = mode;
        this.ipsField = ipsField;
        this.sites = sites;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object text) {
        GeoRoutingActivity.applyRuleEdits(activity, mode, sites, ipsField, kind == 0, (String) text);
        return kotlin.Unit.INSTANCE;
    }
}
