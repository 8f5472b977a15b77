package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.dordarex.client.model.Profile;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports how a subscription fetch went to the subscription's telemetry endpoint, through the core. */
public final class TelemetryUtils {
    /** Whether telemetry has started; CrashReporter reads it so the class is initialised. */
    public static final AtomicBoolean started = new AtomicBoolean();

    private TelemetryUtils() {
    }

    public static void sendAnalytics(Context context, String endpoint, String url, boolean ok, long durationMs,
                                     String error) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Thread thread = new Thread(() -> {
            try {
                VeliusCoreBridge.callJson(app, "telemetry:event", new JSONObject().put("kind", "subscription")
                    .put("ok", ok).put("target", url).put("endpoint", endpoint).put("ms", durationMs)
                    .put("detail", error));
            } catch (Exception ignored) {
            }
        }, "velius-sub-telemetry");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Sends a telemetry event about a server on its own thread (kind "meter": a measured connect,
     * ok when it answered). mask is the default-argument mask; detail may be null.
     */
    public static void sendTelemetry(Context context, String kind, Profile profile, boolean ok, long latencyMs,
                                     String detail, int mask) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Thread thread = new Thread(new TelemetryEventTask(app, kind, ok, profile.address, profile, latencyMs,
            detail != null ? detail : "", ""), "velius-telemetry");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * The device's network for a telemetry event, as AccountManager reports it to the core: wifi
     * true for Wi-Fi or ethernet, false for cellular, null when unknown; and whether background
     * data is restricted.
     */
    public static JSONObject buildNetworkInfo(Context context) throws JSONException {
        Object wifi = JSONObject.NULL;
        try {
            ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
            NetworkCapabilities capabilities = connectivity != null
                    ? connectivity.getNetworkCapabilities(connectivity.getActiveNetwork())
                    : null;
            if (capabilities != null) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    wifi = Boolean.TRUE;
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    wifi = Boolean.FALSE;
                }
            }
        } catch (Exception e) {
            wifi = JSONObject.NULL;
        }
        return new JSONObject().put("wifi", wifi).put("restricted", AccountManager.isRestricted(context));
    }
}
