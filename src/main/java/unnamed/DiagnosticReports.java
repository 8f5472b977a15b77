/*
 * Gathers an environment summary and the in-memory log into a JSON request, sends it to the core
 * bridge as the diag:bundle command, and returns the bridge's reply. collectDiagnostics drives the
 * whole path. It builds the summary without querying the engine, asks for a bundle with a tail of
 * 40, and keeps only the reply's head and tail strings. The two private helpers turn engine and
 * network lookups into display text, falling back to placeholder text when an exception is thrown.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import com.dordarex.client.model.Profile;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Отчёты диагностики. */
public abstract class DiagnosticReports {

    /** Диагностика (без опроса движка). */
    public static final IdViewPair collectDiagnostics(Context context) throws JSONException {
        Context app = context.getApplicationContext();
        JSONObject device = buildDeviceInfo(app, false);
        JSONObject bundle = buildBundle(app, device, 40);
        // optString yields an empty string when the reply lacks head or tail, so each half of the
        // pair is the sanitized form of whatever text, possibly none, came back.
        return new IdViewPair(
                StringUtils.sanitize(bundle.optString("head")).toString(),
                StringUtils.sanitize(bundle.optString("tail")).toString());
    }

    /** Сводка окружения для диагностики. */
    public static JSONObject buildDeviceInfo(Context context, boolean includeCore) throws JSONException {
        SettingsManager settings = new SettingsManager(context);
        TunnelStatus status = new ConnectionStateStore(context).currentState();
        String error = status.error;
        String profileRemark = status.profileRemark;
        Object profileRes;
        try {
            // Any Throwable from reading the selected profile is captured as a Failure, which the
            // next line turns into a null profile. A broken profile then shows the not-selected
            // text instead of aborting the report.
            profileRes = settings.getSelectedProfile();
        } catch (Throwable e) {
            profileRes = new Failure(e);
        }
        Profile profile = profileRes instanceof Failure ? null : (Profile) profileRes;
        String serverText;
        if (profile == null) {
            serverText = "не выбран";
        } else {
            String remark = profile.remark;
            // A blank remark counts as absent. For example, remark Alpha with protocol tcp gives
            // Alpha (tcp), while remark Alpha with a blank protocol gives just Alpha.
            if (remark != null && StringUtils.isBlank(remark)) {
                remark = null;
            }
            if (remark == null) {
                serverText = "не выбран";
            } else {
                String protocol = profile.protocol;
                if (StringUtils.isBlank(protocol)) {
                    protocol = null;
                }
                String snippet = protocol == null ? "" : " (" + protocol + ")";
                serverText = remark.concat(snippet);
            }
        }
        StringBuilder stateText = new StringBuilder();
        String statusText = status.status;
        // status.state is used only when the status text is empty. The server's remark is appended
        // only while active, and the error whenever it is non-empty.
        stateText.append(statusText.length() == 0 ? status.state : statusText);
        // For example, status text Connected, active with remark Alpha and error timeout gives
        // Connected · Alpha · timeout.
        if (status.active && profileRemark.length() > 0) stateText.append(" · ").append(profileRemark);
        if (error.length() > 0) stateText.append(" · ").append(error);

        // The engine field is queried only when includeCore is true and is otherwise an empty
        // string; the device name is sanitized before it is stored.
        JSONObject out = new JSONObject()
                .put("app", "4.4.1 (186), канал " + "release")
                .put("engine", includeCore ? checkEngineStatus(context) : "")
                .put("system", "Android " + Build.VERSION.RELEASE + " (API "
                        + Build.VERSION.SDK_INT + ")")
                .put("model", StringUtils.sanitize(Build.MANUFACTURER + " " + Build.MODEL).toString())
                .put("tunnel", settings.getStringSetting("app.tunnelMode"))
                .put("mode", settings.getAppMode())
                .put("server", serverText)
                .put("network", describeNetwork(context))
                .put("state", stateText.toString());
        return out;
    }

    /**
     * Asks the core bridge for its version. An empty answer and a thrown exception both become the
     * no-response text, the latter with the exception's message in parentheses.
     */
    private static String checkEngineStatus(Context context) {
        try {
            String version = VeliusCoreBridge.version(context);
            return version.length() == 0 ? "не отвечало" : version;
        } catch (Exception e) {
            return "не отвечало (" + e.getMessage() + ")";
        }
    }

    /**
     * Checks Wi-Fi, then cellular, then ethernet, so a network with several transports reports the
     * first match. The metered suffix is added when the capabilities lack NOT_METERED; no active
     * network or no capabilities gives the none text and is never marked metered.
     */
    private static String describeNetwork(Context context) {
        try {
            ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
            if (cm == null) return "неизвестно";
            Network active = NetworkUtils.getActiveNetwork(cm);
            NetworkCapabilities caps = active == null ? null : cm.getNetworkCapabilities(active);
            String kind;
            if (caps == null) kind = "нет";
            else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) kind = "Wi-Fi";
            else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) kind = "мобильная";
            else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) kind = "кабель";
            else kind = "другая";
            boolean metered = caps != null && !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
            return kind + (metered ? ", лимитная" : "");
        } catch (Exception e) {
            return "неизвестно";
        }
    }

    /**
     * Turns each entry of the logger's snapshot into an object whose problem flag is true for any
     * non-zero level. It adds the device summary, the absolute path of settings.json in the app's
     * files directory, two fixed service addresses and the tail count, then returns the bridge's
     * JSON reply unchanged.
     */
    public static JSONObject buildBundle(Context context, JSONObject device, int tail) throws JSONException {
        JSONArray entries = new JSONArray();
        for (LogEntry e : Logger2.INSTANCE.snapshot()) {
            entries.put(new JSONObject()
                    .put("time", e.time)
                    .put("tag", e.tag)
                    .put("text", e.text)
                    .put("problem", e.level != 0));
        }
        File settingsFile = new File(context.getFilesDir(), "settings.json");
        JSONObject req = new JSONObject()
                .put("device", device)
                .put("lines", entries)
                .put("settingsFile", settingsFile.getAbsolutePath())
                .put("service", new JSONArray(kotlin.collections.CollectionsKt.listOf(new String[]{
                        "10.88.0.2", "fdfe:dcba:9876::2"})))
                .put("tail", tail);
        return VeliusCoreBridge.callJson(context, "diag:bundle", req);
    }
}
