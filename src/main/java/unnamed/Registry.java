package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The process-wide ping registry: when each server's ping started, the ids holding an interim
 * value, the ids whose last ping failed, and the ProfileListeners told about every final result.
 * Results arrive on the main-looper handler (VpnCommandReceiver, LIVE kind "ping").
 */
public final class Registry {
    /**
     * A ping with no final result after this long counts as over (the latency label's own limit).
     */
    public static final long MEASURE_WINDOW_MS = 100000L;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final CopyOnWriteArrayList<ProfileListener> listeners = new CopyOnWriteArrayList<>();
    public static final Set<String> pinnedIds = Collections.synchronizedSet(new HashSet<String>());
    public static final Set<String> exhaustedIds = Collections.synchronizedSet(new HashSet<String>());
    public static final Map<String, Long> lastPingTimes = new ConcurrentHashMap<>();

    /**
     * True while the id has a ping in flight: started within the window and not yet answered.
     */
    public static boolean isMeasuring(String id) {
        if (id == null) {
            return false;
        }
        Long startedAt = lastPingTimes.get(id);
        return startedAt != null && SystemClock.uptimeMillis() - startedAt < MEASURE_WINDOW_MS;
    }

    /**
     * True while any ping is in flight.
     */
    public static boolean isEnabled() {
        for (String id : lastPingTimes.keySet()) {
            if (isMeasuring(id)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPingEnabled(String id) {
        return isMeasuring(id);
    }

    public static boolean isReady() {
        return isEnabled();
    }

    public static boolean hasFreshResult(String id) {
        return isMeasuring(id);
    }
}
