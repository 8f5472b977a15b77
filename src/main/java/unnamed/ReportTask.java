package unnamed;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordarex.client.R;
import com.dordarex.client.ui.GeoRoutingActivity;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Background job with two uses, chosen by constructor. One runs a full geo-data update for
 * GeoRoutingActivity and hands the outcome to the UI thread. The other builds a report JSON and
 * submits it through VeliusCoreBridge. The Object fields hold different types per mode, and run()
 * casts them back. Exceptions from the update or the submission are caught and become an error
 * string or a log line.
 */
public final class ReportTask implements Runnable {
    public final int mode;
    public final Context context;
    public final String label;
    public final Object reasonOrStatus;
    public final Object summaryOrInput;
    public final Object serverOrContainer;
    public final Object transportOrDialog;
    public final Object allowedOrController;
    /**
     * In mode 0 this list is forwarded to ReportResultRunnable; in mode 1 it becomes the report's
     * "lines" array.
     */
    public final ArrayList items;

    /**
     * Report constructor: sets mode 1, so run() takes the default branch. allowed becomes the
     * "allow" JSON array.
     */
    public ReportTask(Context context, String label, String reason, String summary, String server, String transport, Collection allowed, ArrayList lines) {
        this.mode = 1;
        this.context = context;
        this.label = label;
        this.reasonOrStatus = reason;
        this.summaryOrInput = summary;
        this.serverOrContainer = server;
        this.transportOrDialog = transport;
        this.allowedOrController = allowed;
        this.items = lines;
    }

    /**
     * UI constructor: sets mode 0 and stores the activity as context for the cast in run(). The
     * views, dialog and controller are only forwarded, never used directly in this class.
     */
    public ReportTask(ReportController controller, SheetMenu dialog, EditText searchInput, LinearLayout appsContainer, TextView statusView, GeoRoutingActivity activity, String label, ArrayList items) {
        this.mode = 0;
        this.context = activity;
        this.reasonOrStatus = statusView;
        this.summaryOrInput = searchInput;
        this.serverOrContainer = appsContainer;
        this.items = items;
        this.label = label;
        this.transportOrDialog = dialog;
        this.allowedOrController = controller;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                GeoRoutingActivity activity = (GeoRoutingActivity) this.context;
                String error;
                try {
                    GeoDataUtils.startFullUpdate(activity);
                    // error stays null on success. On failure, AccountManager.errorMessage builds
                    // it with R.string.error_see_log as the fallback text.
                    error = null;
                } catch (Exception e) {
                    Object message = e.getMessage();
                    // Logs the exception message, or the exception itself when its message is
                    // null.
                    Logger2.log("Гео-базы: " + String.valueOf(message == null ? e : message));
                    String fallback = activity.getString(R.string.error_see_log);
                    error = AccountManager.errorMessage(activity, e, fallback);
                }
                // runOnUiThread keeps the view updates on the activity's UI thread, whichever
                // thread runs this task.
                activity.runOnUiThread(new ReportResultRunnable((ReportController) this.allowedOrController, (SheetMenu) this.transportOrDialog, (EditText) this.summaryOrInput, (LinearLayout) this.serverOrContainer, (TextView) this.reasonOrStatus, activity, error, this.label, this.items));
                return;
            default:
                String reason = (String) this.reasonOrStatus;
                String summary = (String) this.summaryOrInput;
                String server = (String) this.serverOrContainer;
                String transport = (String) this.transportOrDialog;
                Collection allowed = (Collection) this.allowedOrController;
                String message;
                try {
                    JSONObject report = CrashReporter.buildEnvelope(this.context).put("reason", reason).put("summary", summary).put("server", server)
                            .put("transport", transport).put("allow", new JSONArray(allowed))
                            .put("lines", new JSONArray(this.items));
                    JSONObject response = VeliusCoreBridge.callJson(this.context, "report:submit", report);
                    JSONObject problem = response.optJSONObject("problem");
                    // Logs only when the response is standalone and carries a problem object, and
                    // never when reason is "crash". objectsEqual tolerates a null reason.
                    if (response.optBoolean("standalone") && problem != null && !ColorMath.objectsEqual(reason, "crash")) {
                        Logger2.logLabeled(problem.optString("label"), reason + ": " + problem.optString("title"));
                    }
                    // Reached only after a successful submit; any failure skips it and goes to the
                    // log below.
                    CrashReporter.drainReports(this.context);
                    return;
                } catch (Exception e2) {
                    message = e2.getMessage();
                } catch (LinkageError e3) {
                    message = e3.getMessage();
                }
                // message may be null when the throwable carries none.
                Util.logError("отчёт не записан: ", message, "SampleReporter");
                return;
        }
    }
}
