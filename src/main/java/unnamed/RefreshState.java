package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The subscription auto-refresh's shared state: whether a refresh-stamp thread is running (set by
 * the home refresher's tick, ActionTask2 case 13, cleared by TaskRunnable case 9), and the main
 * thread's handler that the thread posts its refresh command to.
 */
public final class RefreshState {
    public static final AtomicBoolean running = new AtomicBoolean(false);
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private RefreshState() {
    }

    /**
     * The refresh stamp the update server publishes (velius_endpoints "update" +
     * "/android/refresh-stamp": a stamp, or JSON {stamp, ids, delayMs}) for the core's
     * sub:refresh-command; null with no server, or when it does not answer 200. Blocks: call it off
     * the main thread.
     */
    public static String acquireToken(Context context) {
        String base = context.getApplicationContext().getSharedPreferences("velius_endpoints", Context.MODE_PRIVATE)
                .getString("update", "");
        base = base == null ? "" : base.trim();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        if (base.isEmpty()) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(base + "/android/refresh-stamp").openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
