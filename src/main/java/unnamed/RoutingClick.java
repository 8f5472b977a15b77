/*
 * Runs the action of one routing-page row chosen by kind and returns Unit for every kind.
 */
package unnamed;

import com.dordarex.client.R;
import com.dordarex.client.ui.GeoRoutingActivity;

import org.json.JSONObject;

/**
 * The routing page's rows, by kind: 0 and 2 the pack picker, 1 refresh the server pack, 3 and 4
 * the geosite and geoip sources, 5 update the geo data, 6 the rule order picker.
 */
public final class RoutingClick implements Task {
    public final GeoRoutingActivity activity;
    public final int kind;

    public RoutingClick(GeoRoutingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 1:
                // Refresh runs through BackgroundExecutor under the named task, with a
                // DispatchRunnable holding the application context and the activity.
                BackgroundExecutor.execute("velius-routing-refresh",
                    new DispatchRunnable(activity.getApplicationContext(), 15, activity), 23);
                break;
            case 3:
            case 4: {
                boolean site = kind == 3;
                // Kind 3 edits the geosite source and kind 4 the geoip source. The default URL for
                // the dialog comes from RoutingConfig.defaults, and optString gives an empty
                // string when the key is missing.
                JSONObject defaults = (JSONObject) RoutingConfig.defaults.getValue();
                activity.editSource(site ? "geositeUrl" : "geoipUrl", site ? R.string.route_geosite : R.string.route_geoip,
                    defaults.optString(site ? "geosite_url" : "geoip_url"));
                break;
            }
            case 5:
                // flushFields runs before the forced download starts, the same order RowAction
                // keeps before opening the picker.
                activity.flushFields();
                android.widget.Toast.makeText(activity, R.string.geo_updating, android.widget.Toast.LENGTH_SHORT).show();
                GeoDataUtils.downloadGeoAsync(activity, true, new CallbackDispatcher2(1, activity));
                break;
            case 6: {
                SheetMenu menu = new SheetMenu(activity);
                menu.addSimpleHeader(activity.getString(R.string.route_order), null);
                // Adds one violet item per routing order, each with a PackClick of kind 1 carrying
                // that order string.
                for (Object order : RoutingConfig.getRoutingOrder()) {
                    menu.addTintedItem(R.drawable.ic_sort, Tone.VIOLET, activity.formatOrder((String) order), null,
                        new PackClick(activity, (String) order, 1));
                }
                menu.show2();
                break;
            }
            // Kinds 0 and 2, and any kind not listed, open the pack picker.
            default:
                activity.showPackPicker();
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
