/*
 * Runs one menu action for a route pack held as a JSON object, chosen by kind: 0 opens a rename
 * dialog prefilled with the pack's name, 1 asks to confirm deletion, and any other value asks to
 * confirm a reset. Each prompt reads the pack's "name" field, and the follow-up work is handed to
 * a callback object instead of being done here.
 */
package unnamed;

import com.dordarex.client.R;
import com.dordarex.client.ui.GeoRoutingActivity;

import org.json.JSONObject;

public final class GeoRoutingMenuAction implements Runnable {
    public final GeoRoutingActivity activity;
    public final JSONObject pack;
    public final int kind;

    public GeoRoutingMenuAction(GeoRoutingActivity geoRoutingActivity, JSONObject jSONObject, int i) {
        this.kind = i;
        this.activity = geoRoutingActivity;
        this.pack = jSONObject;
    }

    @Override
    public final void run() {
        JSONObject jSONObject = this.pack;
        GeoRoutingActivity geoRoutingActivity = this.activity;
        switch (this.kind) {
            case 0: {
                String route_pack_name = jSONObject.optString("name");
                geoRoutingActivity.showEditDialog(R.string.route_pack_rename, route_pack_name, null,
                        new RoutingSettingsCallback(geoRoutingActivity, 10));
                return;
            }
            case 1: {
                String route_pack_delete_ask = jSONObject.optString("name");
                String route_pack_delete_ask2 = geoRoutingActivity.getString(R.string.route_pack_delete_ask, route_pack_delete_ask);
                // Deletion and reset both go through confirmDelete; they differ only in the prompt
                // text and the PackConfirmAction kind, 1 here and 0 for reset.
                geoRoutingActivity.confirmDelete(route_pack_delete_ask2, new PackConfirmAction(geoRoutingActivity, jSONObject, 1));
                return;
            }
            default: {
                String route_pack_reset_ask = jSONObject.optString("name");
                String route_pack_reset_ask2 = geoRoutingActivity.getString(R.string.route_pack_reset_ask, route_pack_reset_ask);
                geoRoutingActivity.confirmDelete(route_pack_reset_ask2, new PackConfirmAction(geoRoutingActivity, jSONObject, 0));
                return;
            }
        }
    }
}
