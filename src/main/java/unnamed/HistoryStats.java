/*
 * Condenses a per-app history, stored as a JSON array in nano_history.json, into short text, and
 * separately classifies the active network. buildSummary reads the file under the shared LOCK and
 * keeps records whose "n" equals the package name. It groups them by "s" into UsageStat counters,
 * then sorts, caps and joins them. readHistory turns any read or parse failure into
 * DefaultAccountList.EMPTY, so callers never see an exception from it.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class HistoryStats {
    public static final Object LOCK = new Object();

    public static final String getNetworkType(Context context) {
        NetworkCapabilities caps;
        Network net;
        try {
            // A missing ConnectivityManager, no active network or no capabilities all give "none";
            // any exception while querying gives "other".
            ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
            if (cm == null) {
                net = null;
            } else {
                net = NetworkUtils.activeNetwork(cm);
            }
            if (net == null) {
                caps = null;
            } else {
                caps = cm.getNetworkCapabilities(net);
            }
            if (caps == null) {
                return "none";
            }
            // Transport 1 is TRANSPORT_WIFI and 0 is TRANSPORT_CELLULAR. Wi-Fi is checked first,
            // so a network reporting both counts as wifi.
            if (caps.hasTransport(1)) {
                return "wifi";
            }
            if (caps.hasTransport(0)) {
                return "mobile";
            }
            return "other";
        } catch (Exception unused) {
            return "other";
        }
    }

    public static List readHistory(Context context) {
        Object result;
        try {
            JSONArray array = new JSONArray(FileUtils.readText(new File(context.getFilesDir(), "nano_history.json"), kotlin.text.Charsets.UTF_8));
            IndexRange range = IntRanges.of(0, array.length());
            ArrayList list = new ArrayList<>();
            result = list;
            Iterator iterator = range.iterator();
            while (((IndexIterator) iterator).hasNext) {
                // Entries that are not JSON objects are skipped, because optJSONObject returns
                // null for them.
                JSONObject item = array.optJSONObject(((IndexIterator) iterator).nextInt());
                if (item != null) {
                    list.add(item);
                }
            }
        } catch (Throwable th) {
            // Whatever readText or the parser throws is wrapped in a Failure, and the return line
            // maps a Failure to the empty fallback list.
            result = new Failure(th);
        }
        return (List) (result instanceof Failure ? DefaultAccountList.EMPTY : result);
    }

    public static String buildSummary(Context ctx, String packageName) {
        Iterable history;
        // Only the file read is guarded by LOCK; filtering and aggregation work on the returned
        // list outside it.
        synchronized (LOCK) {
            Context appContext = ctx.getApplicationContext();
            history = readHistory(appContext);
        }
        ArrayList rows = new ArrayList<>();
        for (Object element : history) {
            JSONObject row = (JSONObject) element;
            if (ColorMath.objectsEqual(row.optString("n"), packageName)) {
                rows.add(element);
            }
        }
        if (rows.isEmpty()) {
            return "";
        }
        LinkedHashMap statsByKey = new LinkedHashMap<>();
        for (Object element : rows) {
            JSONObject jSONObject = (JSONObject) element;
            String key = jSONObject.optString("s");
            Object value = statsByKey.get(key);
            if (value == null) {
                // The first record of a key fixes its "p" value, and later records with the same
                // "s" only add counts. optString gives "" for absent keys.
                value = new UsageStat(Objects.requireNonNull(key), Objects.requireNonNull(jSONObject.optString("p")));
                statsByKey.put(key, value);
            }
            UsageStat u = (UsageStat) value;
            long ms = jSONObject.optLong("ms");
            // A missing "ms" reads as 0 and counts as untimed. For example, ms values 1200, 0 and
            // 300 give timedCount 2, totalMs 1500 and untimedCount 1.
            if (ms > 0) {
                u.timedCount++;
                u.totalMs += ms;
            } else {
                u.untimedCount++;
            }
        }
        Collection stats = statsByKey.values();
        Callback[] comparators = {new ListItemResource(12), new ListItemResource(13)};
        // Groups are in first-seen order until sorted by the two chained comparators. At most 14
        // are kept, each formatted by ListItemResource(14) and joined with newlines.
        return CollectionUtils.joinToString(CollectionUtils.take(CollectionUtils.sortedBy(stats, new ChainComparator(comparators)), 14), "\n", new ListItemResource(14), 30);
    }
}
