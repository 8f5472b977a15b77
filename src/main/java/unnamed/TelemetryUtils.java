package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** Reports how a subscription fetch went to the subscription's telemetry endpoint, through the core. */
public final class TelemetryUtils {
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
}
