/*
 * Applies one routing setting chosen by kind to the stored settings JSON, saves it and marks the
 * page dirty. DNS kinds go through setDnsString. The other kinds edit the routing object inside
 * root and save root as a whole. Kind 9 only returns a label.
 */
package unnamed;

import com.dordarex.client.ui.GeoRoutingActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The routing page's settings, by kind: 0 trimGeo, 1 localDirect, 11 globalProxy (pack flags);
 * 2 directVowifi, 3 directFcm; 4 DNS preset, 5 DNS protocol; 6 direct DNS preset, 7 its servers;
 * 8 a new pack of the given name, 10 the active pack's new name; 9 the label of an order part.
 */
public final class RoutingSettingsCallback implements Callback {
    public final GeoRoutingActivity activity;
    public final int kind;

    public RoutingSettingsCallback(GeoRoutingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        try {
            // Kind 9 is the only kind that returns something other than Unit, and it changes
            // nothing.
            if (kind == 9) {
                return activity.kindLabel((String) value);
            }
            if (kind == 4 || kind == 5) {
                // DNS changes bypass the routing object and the save below, and always rebuild the
                // page.
                activity.settings.setDnsString(kind == 4 ? "preset" : "protocol", (String) value);
                activity.dirty = true;
                activity.rebuild();
                return kotlin.Unit.INSTANCE;
            }
            JSONObject root = activity.settings.getSettings();
            JSONObject routing = root.optJSONObject("routing");
            // A missing routing object is created and put into root first, so the edits below and
            // the save of root include it.
            if (routing == null) {
                routing = new JSONObject();
                root.put("routing", routing);
            }
            switch (kind) {
                case 0:
                    RoutingConfig.setPresetField(routing, "trimGeo", value);
                    break;
                case 1:
                    RoutingConfig.setPresetField(routing, "localDirect", value);
                    break;
                case 11:
                    RoutingConfig.setPresetField(routing, "globalProxy", value);
                    break;
                case 2:
                    routing.put("directVowifi", value);
                    break;
                case 3:
                    routing.put("directFcm", value);
                    break;
                case 6:
                    RoutingConfig.setDirectDns(routing, (String) value, null);
                    break;
                case 7: {
                    JSONArray servers = new JSONArray();
                    // Servers are split on any run of commas and whitespace, so ", a,b  c" gives
                    // a, b and c, and the empty piece from the leading separator is skipped.
                    for (String line : ((String) value).split("[,\\s]+")) {
                        if (!line.isEmpty()) servers.put(line);
                    }
                    RoutingConfig.setDirectDns(routing, null, servers);
                    break;
                }
                case 8: {
                    String name = StringUtils.trim((String) value).toString();
                    // A blank name returns before the save, so nothing is stored and dirty stays
                    // as it was.
                    if (name.isEmpty()) return kotlin.Unit.INSTANCE;
                    // The new pack copies the active pack under the given name, is appended to
                    // presets (created if missing), and becomes the active one by its id.
                    JSONObject pack = RoutingConfig.copyPreset(name, RoutingConfig.getActivePreset(routing));
                    JSONArray presets = routing.optJSONArray("presets");
                    if (presets == null) {
                        presets = new JSONArray();
                        routing.put("presets", presets);
                    }
                    presets.put(pack);
                    routing.put("activePresetId", pack.getString("id"));
                    break;
                }
                // Kind 10, and any kind not listed, renames the active pack to the trimmed name.
                default: {
                    String name = StringUtils.trim((String) value).toString();
                    if (name.isEmpty()) return kotlin.Unit.INSTANCE;
                    RoutingConfig.getActivePreset(routing).put("name", name);
                    break;
                }
            }
            activity.settings.save(root);
            activity.dirty = true;
            // Only a new direct DNS preset, a new pack or a rename rebuilds the page; the other
            // kinds save without rebuilding.
            if (kind == 6 || kind == 8 || kind == 10) {
                activity.rebuild();
            }
            return kotlin.Unit.INSTANCE;
        } catch (org.json.JSONException e) {
            // JSON errors are rethrown unchecked, since invoke declares no checked exceptions.
            throw new IllegalStateException(e);
        }
    }
}
