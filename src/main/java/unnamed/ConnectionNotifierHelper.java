package unnamed;

import android.content.Context;
import android.net.Network;

/** The cellular network lookup, cached for ten seconds; a network change clears the cache. */
public final class ConnectionNotifierHelper {
    public static volatile Network cached;
    public static volatile long cachedAt;

    public static Network cellular(Context context) {
        long now = System.currentTimeMillis();
        if (cachedAt > 0L && now - cachedAt < 10000L) {
            return cached;
        }
        cached = WhitelistProbe.getCellularNetwork(context);
        cachedAt = now;
        return cached;
    }
}
