/*
 * Builds a JSON telemetry event from one connection result and a profile, sends it through
 * VeliusCoreBridge as "telemetry:event", and logs the response's verdict for failed events that
 * are not meter events. The constructor only stores the fields, and run does all the work on
 * whichever thread executes it. Any exception or LinkageError inside run is reported with its
 * message under the AppTelemetry tag instead of being thrown.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dordarex.client.model.Profile;

import org.json.JSONObject;

public final class TelemetryEventTask implements Runnable {
    public final Context context;
    public final String kind;
    public final boolean ok;
    public final String target;
    public final Profile profile;
    public final long latencyMs;
    public final String detail;
    public final String symptom;

    public TelemetryEventTask(Context context, String kind, boolean ok, String target, Profile profile, long latencyMs, String detail, String symptom) {
        this.context = context;
        this.kind = kind;
        this.ok = ok;
        this.target = target;
        this.profile = profile;
        this.latencyMs = latencyMs;
        this.detail = detail;
        this.symptom = symptom;
    }

    @Override
    public final void run() {
        String message;
        try {
            SettingsManager clientSettings = new SettingsManager(this.context);
            JSONObject base = new JSONObject().put("kind", this.kind).put("ok", this.ok).put("target", this.target);
            Profile profile = this.profile;
            String remark = profile.remark;
            // JSONObject.put returns the same object, so base, withMetrics, withOnline and payload
            // are one object growing in place; a null remark becomes an empty server name.
            JSONObject withMetrics = base.put("server", remark != null ? remark : "").put("network", TelemetryUtils.buildNetworkInfo(this.context)).put("ms", this.latencyMs).put("detail", this.detail).put("symptom", this.symptom);
            // Starts as true, so a failed or null connectivity lookup, whose exception is
            // swallowed, reports the device as online.
            boolean online = true;
            try {
                online = this.context.getSystemService(ConnectivityManager.class).getActiveNetwork() != null;
            } catch (Exception ignored) {
            }
            JSONObject withOnline = withMetrics.put("online", online);
            JSONObject tweaks = new JSONObject().put("fragment", clientSettings.hasSetting("app.fragment"));
            JSONObject settings = clientSettings.getSettings();
            // mux records whether the server mux setting for this profile id matches Boolean.TRUE
            // through ColorMath.objectsEqual.
            JSONObject payload = withOnline.put("tweaks", tweaks.put("mux", ColorMath.objectsEqual(OutboundUtils.getServerMux(profile.id, settings), Boolean.TRUE)));
            JSONObject outboundSettings = clientSettings.getSettings();
            JSONObject outbound = null;
            try {
                // Xray-style profiles use their first supported outbound, and other profiles get
                // one built from settings; a failure in either path leaves outbound null, and the
                // key is then omitted.
                if (ProfileFormats.isXrayConfig(this.profile)) {
                    outbound = (JSONObject) CollectionUtils.firstOrNull(ProfileFormats.filterSupportedOutbounds(this.profile.outbound));
                } else {
                    outbound = OutboundUtils.buildOutbound(this.profile, outboundSettings);
                }
            } catch (Exception ignored) {
            }
            if (outbound != null) {
                payload.put("outbound", outbound);
            }
            JSONObject response = VeliusCoreBridge.callJson(this.context, "telemetry:event", payload);
            // Successful events and meter events stop here after sending, so only failures get a
            // diagnosis logged.
            if (this.ok || this.kind.equals("meter")) {
                return;
            }
            boolean offline = response.optBoolean("offline");
            Profile eventProfile = this.profile;
            String eventKind = this.kind;
            // An offline flag in the response takes precedence: the problem object is not read,
            // and a no-network line is logged under the device tag.
            if (offline) {
                String serverRemark = eventProfile.remark;
                Logger2.log("устройство", eventKind + " · " + (serverRemark != null ? serverRemark : "") + ": нет сети на устройстве");
                return;
            }
            JSONObject problem = response.optJSONObject("problem");
            // The problem's label becomes the log tag, and the message joins kind, server remark,
            // title and code, e.g. "connect · A: Timeout (T1)".
            if (problem != null) {
                String label = problem.optString("label");
                label.getClass();
                String serverRemark = eventProfile.remark;
                Logger2.log(label, eventKind + " · " + (serverRemark != null ? serverRemark : "") + ": " + problem.optString("title") + " (" + problem.optString("code") + ")");
            }
        } catch (LinkageError e) {
            message = e.getMessage();
            ChainUtil.report("событие не записано: ", message, "AppTelemetry");
        } catch (Exception e2) {
            message = e2.getMessage();
            ChainUtil.report("событие не записано: ", message, "AppTelemetry");
        }
    }
}
