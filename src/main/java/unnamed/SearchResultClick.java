package unnamed;

import com.dordarex.client.ui.GeoRoutingActivity;

/** A geo index result in the picker: adds "geosite:code" or "geoip:code" to the direction. */
public final class SearchResultClick implements Task {
    public final GeoMatch match;
    public final GeoRoutingActivity activity;
    public final String mode;
    public final SheetMenu sheet;

    public SearchResultClick(GeoMatch match, GeoRoutingActivity activity, String mode, SheetMenu sheet) {
        this.match = match;
        this.activity = activity;
        this.mode = mode;
        this.sheet = sheet;
    }

    @Override
    public final Object invoke() {
        GeoRoutingActivity.addRoute(activity, mode, sheet, match.getName());
        return kotlin.Unit.INSTANCE;
    }
}
