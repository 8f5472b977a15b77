package unnamed;

import com.dordarex.client.ui.GeoRoutingActivity;

/** The picker's "add as typed" row: adds the query as a rule of the direction. */
public final class GeoRoutingTask implements Task {
    public final String query;
    public final GeoRoutingActivity activity;
    public final String mode;
    public final SheetMenu sheet;
    public final int kind;

    public GeoRoutingTask(String query, GeoRoutingActivity activity, String mode, SheetMenu sheet, int kind) {
        this.query = query;
        this.activity = activity;
        this.mode = mode;
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        GeoRoutingActivity.addRoute(activity, mode, sheet, StringUtils.trim(query).toString());
        return kotlin.Unit.INSTANCE;
    }
}
