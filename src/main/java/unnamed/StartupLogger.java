/*
 * Writes startup milestones to logcat with the milliseconds since the process started, only when
 * the lazily loaded enabled flag is true.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

public abstract class StartupLogger {
    public static final SynchronizedLazy enabled;

    public static final void mark(String msg) {
        // The flag is computed once by ValueLoader(8), on first use.
        if (!(Boolean) enabled.getValue()) {
            return;
        }
        Log.i("velius-startup", SystemClock.uptimeMillis() - android.os.Process.getStartUptimeMillis() + " мс от запуска процесса: " + msg);
    }

    static {
        ValueLoader valueLoader = new ValueLoader(8);
        enabled = new SynchronizedLazy(valueLoader);
    }
}
