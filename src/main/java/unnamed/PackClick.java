/*
 * Applies a picker choice to the routing settings: it loads the settings JSON, makes sure a
 * routing object exists, writes the value by kind, then saves, marks the activity dirty and
 * rebuilds the page.
 */
package unnamed;

import com.dordarex.client.ui.GeoRoutingActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** A choice in the routing page's pickers: kind 0 makes the pack with this id active, 1 sets the rule order. */
public final class PackClick implements Runnable {
    public final GeoRoutingActivity activity;
    public final String value;
    public final int kind;

    public PackClick(GeoRoutingActivity activity, String value, int kind) {
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            JSONObject root = activity.settings.getSettings();
            JSONObject routing = root.optJSONObject("routing");
            // Without a routing object, a new one is attached to the root so the writes below are
            // saved with it.
            if (routing == null) {
                routing = new JSONObject();
                root.put("routing", routing);
            }
            if (kind == 0) {
                routing.put("activePresetId", value);
            } else {
                // The order goes on the routing object and also through
                // RoutingConfig.setPresetField.
                routing.put("order", value);
                RoutingConfig.setPresetField(routing, "order", value);
            }
            activity.settings.save(root);
            activity.dirty = true;
            activity.rebuild();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
