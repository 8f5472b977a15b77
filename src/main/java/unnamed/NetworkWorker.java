package unnamed;

import android.content.Context;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds one row to the per-network history (files/nano_history.json, read by HistoryStats): the
 * network type ("n"), the server ("s"), its protocol ("p") and the measured time ("ms", 0 when
 * there was no answer).
 */
public final class NetworkWorker implements Runnable {
    public final Context context;
    public final String network;
    public final String server;
    public final String protocol;
    public final long ms;

    public NetworkWorker(Context context, String network, String server, String protocol, long ms) {
        this.context = context;
        this.network = network;
        this.server = server;
        this.protocol = protocol;
        this.ms = ms;
    }

    @Override
    public final void run() {
        synchronized (HistoryStats.LOCK) {
            try {
                JSONArray rows = new JSONArray();
                for (Object row : HistoryStats.readHistory(this.context)) {
                    rows.put(row);
                }
                rows.put(new JSONObject().put("n", this.network).put("s", this.server).put("p", this.protocol)
                        .put("ms", this.ms));
                FilesKt.writeText(new File(this.context.getFilesDir(), "nano_history.json"), rows.toString(),
                        Charsets.UTF_8);
            } catch (Exception ignored) {
            }
        }
    }
}
