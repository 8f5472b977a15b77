/*
 * Merges one kind of routing entry into a JSON rule and mirrors the result into an edit field.
 * apply reads the domains or ips list already stored under jsonKey and combines it with the local
 * list. It then writes both lists back and refreshes the matching EditText.
 */
package unnamed;

import android.widget.EditText;


import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONObject;

public final class DomainIpSync implements Callback {
    public final boolean isIp;
    public final List domains;
    public final String jsonKey;
    public final List ips;
    public final EditText ipView;
    public final EditText domainView;

    public DomainIpSync(boolean isIp, List domains, String jsonKey, List ips, EditText ipView, EditText domainView) {
        this.isIp = isIp;
        this.domains = domains;
        this.jsonKey = jsonKey;
        this.ips = ips;
        this.ipView = ipView;
        this.domainView = domainView;
    }

    @Override
    public final Object apply(Object src) {
        JSONObject json = (JSONObject) src;
        // Throws at once if the callback is given null.
        json.getClass();
        List routedDomains = domains;
        if (!isIp) {
            ArrayList merged = CollectionUtils.concat(RoutingConfig.getRuleList(json, jsonKey, "domains"), routedDomains);
            // The LinkedHashSet drops duplicates while keeping first-seen order; the list of the
            // other kind is written back unchanged.
            routedDomains = CollectionUtils.toList(new LinkedHashSet<>(merged));
        }
        List list2 = ips;
        if (isIp) {
            ArrayList merged = CollectionUtils.concat(RoutingConfig.getRuleList(json, jsonKey, "ips"), list2);
            list2 = CollectionUtils.toList(new LinkedHashSet<>(merged));
        }
        RoutingConfig.putRuleList(json, jsonKey, "domains", routedDomains);
        RoutingConfig.putRuleList(json, jsonKey, "ips", list2);
        EditText view = isIp ? ipView : domainView;
        List useList = isIp ? list2 : routedDomains;
        String newText = CollectionUtils.join(useList, "\n", null, 62);
        // Skipping a focused view keeps the user's typing from being overwritten, and the text
        // check avoids needless resets; the tag records the text last pushed.
        if (!view.hasFocus() && !ColorMath.objectsEqual(view.getText().toString(), newText)) {
            view.setText(newText);
            view.setTag(newText);
        }
        return kotlin.Unit.INSTANCE;
    }
}
