/*
 * Returns a private copy of the shared lastTrafficStats array, read while holding stateLock, or
 * null when none is stored.
 */
package unnamed;

public abstract class ClockSnapshot {
    public static long[] getSnapshot() {
        long[] jArr;
        synchronized (ConnectionStateStore.stateLock) {
            jArr = ConnectionStateStore.lastTrafficStats;
            if (jArr != null) {
                jArr = jArr.clone();
            }
        }
        return jArr;
    }
}
