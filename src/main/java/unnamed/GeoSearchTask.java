/*
 * Each task is built for one of two jobs, and the constructor used decides which. invoke() first
 * sets the status to the updating text. The download variant then hands its views to ReportTask on
 * a background thread. The find variant notes the job's generation and runs
 * GeoDataUtils.queryGeoMatches off the main thread. It posts the outcome back to the UI thread,
 * where stale results are dropped and each match becomes a picker row. Tapping a row runs
 * GeoRoutingTask to add that rule for the mode.
 */
package unnamed;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordarex.client.R;
import com.dordarex.client.ui.GeoRoutingActivity;

import java.util.ArrayList;

/**
 * The rule picker's geo rows: the download variant fetches the full databases (ReportTask mode 0);
 * the find variant searches them for the query and lists the categories found.
 */
public final class GeoSearchTask implements Task {
    /**
     * Set only by the constructor choice: true means invoke() hands off to ReportTask, false means
     * it searches for query.
     */
    public final boolean download;
    public final ReportController job;
    public final SheetMenu sheet;
    public final EditText queryField;
    public final LinearLayout layout;
    public final TextView status;
    public final GeoRoutingActivity activity;
    public final String mode;
    public final String query;
    public final ArrayList index;

    public GeoSearchTask(ReportController job, SheetMenu sheet, EditText queryField, LinearLayout layout, TextView status,
                         GeoRoutingActivity activity, String mode, ArrayList index) {
        // The download variant keeps the query field for ReportTask, and query stays null because
        // that branch never reads it.
        this.download = true;
        this.job = job;
        this.sheet = sheet;
        this.queryField = queryField;
        this.layout = layout;
        this.status = status;
        this.activity = activity;
        this.mode = mode;
        this.query = null;
        this.index = index;
    }

    public GeoSearchTask(ReportController job, TextView status, GeoRoutingActivity activity, String query, ArrayList index,
                         LinearLayout layout, String mode, SheetMenu sheet) {
        // The find variant has no query field; it works from the query string captured when the
        // task is built.
        this.download = false;
        this.job = job;
        this.sheet = sheet;
        this.queryField = null;
        this.layout = layout;
        this.status = status;
        this.activity = activity;
        this.mode = mode;
        this.query = query;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        status.setText(R.string.geo_updating);
        if (download) {
            BackgroundExecutor.execute("velius-geo-full",
                new ReportTask(job, sheet, queryField, layout, status, activity, mode, index), 23);
            return kotlin.Unit.INSTANCE;
        }
        // Taken before the background search so the UI-thread callback can compare it. For
        // example, if it reads 3 and the job's generation is 4 by the time results arrive, the
        // results are thrown away.
        int generation = job.generation;
        BackgroundExecutor.execute("velius-geo-find", (Runnable) () -> {
            ArrayList found;
            String error = null;
            // Any exception from the search becomes found = null plus a readable message, so the
            // UI branch below shows the error instead of rows.
            try {
                found = GeoDataUtils.queryGeoMatches(activity, query);
            } catch (Exception e) {
                found = null;
                error = UiUtils.errorMessage(activity, e);
            }
            // The lambda can only capture effectively final locals, and found and error are
            // assigned on two paths, so they are copied here.
            ArrayList matches = found;
            String message = error;
            activity.runOnUiThread(() -> {
                // A newer query text has replaced these results.
                if (job.generation != generation) return;
                // Old rows are cleared on both outcomes, so an error also leaves the list empty.
                layout.removeAllViews();
                if (matches == null) {
                    status.setText(message);
                    return;
                }
                // An empty result shows the none text; any match clears the status so only the
                // rows remain.
                status.setText(matches.isEmpty() ? activity.getString(R.string.route_search_none) : "");
                for (Object rule : matches) {
                    // The prefix picks the look: "geosite:…" gets the globe icon in blue, and any
                    // other string gets the database icon in teal.
                    boolean site = ((String) rule).startsWith("geosite:");
                    GeoRoutingActivity.addPickerRow(activity, layout, (String) rule, null,
                        site ? R.drawable.ic_globe : R.drawable.ic_database, site ? Tone.BLUE : Tone.TEAL,
                        new GeoRoutingTask((String) rule, activity, mode, sheet, 0));
                }
            });
        }, 23);
        return kotlin.Unit.INSTANCE;
    }
}
