/*
 * Applies a confirmed delete or reset to the routing presets array: it finds the preset whose id
 * matches the pack's id, changes that entry, then saves the settings, marks the activity dirty and
 * rebuilds.
 */
package unnamed;

import com.dordarex.client.ui.GeoRoutingActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A confirmed pack action: kind 1 deletes the pack, 0 resets a built-in pack to its bundled lists. */
public final class PackConfirmAction implements Task {
    public final GeoRoutingActivity activity;
    public final JSONObject pack;
    public final int kind;

    public PackConfirmAction(GeoRoutingActivity activity, JSONObject pack, int kind) {
        this.activity = activity;
        this.pack = pack;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        try {
            JSONObject root = activity.settings.getSettings();
            JSONObject routing = root.optJSONObject("routing");
            JSONArray presets = routing != null ? routing.optJSONArray("presets") : null;
            // With no routing object or presets array, nothing is saved or rebuilt.
            if (presets == null) {
                return kotlin.Unit.INSTANCE;
            }
            String id = pack.optString("id");
            for (int i = 0; i < presets.length(); i++) {
                JSONObject preset = presets.optJSONObject(i);
                // Only the first preset with a matching id is handled; the loop breaks after it.
                if (preset == null || !id.equals(preset.optString("id"))) continue;
                if (kind == 1) {
                    presets.remove(i);
                    // Deleting the active pack switches activePresetId to "server" so it no longer
                    // names the removed preset.
                    if (id.equals(routing.optString("activePresetId"))) {
                        routing.put("activePresetId", "server");
                    }
                } else {
                    JSONObject bundled = RoutingConfig.getDefaultPreset(id);
                    // With no bundled default for this id the entry stays as it is, yet the
                    // settings are still saved.
                    if (bundled != null) presets.put(i, bundled);
                }
                break;
            }
            activity.settings.save(root);
            activity.dirty = true;
            activity.rebuild();
            return kotlin.Unit.INSTANCE;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
