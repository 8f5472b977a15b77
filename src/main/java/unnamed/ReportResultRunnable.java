/*
 * Finishes a picker search after the full geo databases were fetched. An error text replaces the
 * status line and nothing is listed; otherwise the picker results are drawn again.
 */
package unnamed;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordarex.client.ui.GeoRoutingActivity;

import java.util.ArrayList;

/** After the full geo databases were fetched: shows the error, or lists the picker again for its query. */
public final class ReportResultRunnable implements Runnable {
    public final ReportController job;
    public final SheetMenu sheet;
    public final EditText queryField;
    public final LinearLayout layout;
    public final TextView status;
    public final GeoRoutingActivity activity;
    public final String error;
    public final String mode;
    public final ArrayList index;

    public ReportResultRunnable(ReportController job, SheetMenu sheet, EditText queryField, LinearLayout layout,
                                TextView status, GeoRoutingActivity activity, String error, String mode, ArrayList index) {
        this.job = job;
        this.sheet = sheet;
        this.queryField = queryField;
        this.layout = layout;
        this.status = status;
        this.activity = activity;
        this.error = error;
        this.mode = mode;
        this.index = index;
    }

    @Override
    public final void run() {
        if (error != null) {
            status.setText(error);
            return;
        }
        // The query is read from the field now, not when the fetch began, so text typed in the
        // meantime is used. job goes along so renderPickerResults can check its generation.
        GeoRoutingActivity.renderPickerResults(job, sheet, queryField, layout, status, activity, mode,
            queryField.getText().toString(), index);
    }
}
