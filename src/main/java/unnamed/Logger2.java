/*
 * Keeps the app log in memory. Each append stamps the entry with the current clock, adds it at the
 * tail, caps the deque at 2000, drops entries past the retention window and then notifies a copy
 * of the listener list, all under the INSTANCE lock. snapshot and setRetentionHours prune against
 * the clock as well, so a shorter window takes effect at once.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

/**
 * The app's log: the newest 2000 entries in memory, older ones dropped once they pass the
 * retention hours (0 keeps them). Every access to the buffer and the listeners holds INSTANCE.
 */
public final class Logger2 {
    public static final Logger2 INSTANCE = new Logger2();
    public static final ArrayDeque<LogEntry> buffer = new ArrayDeque<>();
    public static final List<Callback> listeners = new ArrayList<>();
    public static final CountDownLatch readyLatch = new CountDownLatch(1);
    public static int retentionHours;

    private Logger2() {
    }

    public static void log(String text) {
        append("Velius", text, 0);
    }

    public static void log(String tag, String text) {
        append(tag, text, 0);
    }

    public static void logLabeled(String label, String text) {
        append(label, text, 1);
    }

    public static void warn(String prefix, String message, String tag) {
        append(tag, prefix + message, 1);
    }

    public static void setRetentionHours(int hours) {
        synchronized (INSTANCE) {
            retentionHours = hours;
            prune(System.currentTimeMillis());
        }
    }

    public static List<LogEntry> snapshot() {
        synchronized (INSTANCE) {
            prune(System.currentTimeMillis());
            return new ArrayList<>(buffer);
        }
    }

    private static void append(String tag, String text, int level) {
        long now = System.currentTimeMillis();
        // A new SimpleDateFormat is made per call, since instances aren't thread-safe, and the
        // formatting runs before the lock is taken.
        String time = new SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(new Date(now));
        LogEntry entry = new LogEntry(time, tag, text, level, now, null, 32);
        synchronized (INSTANCE) {
            buffer.addLast(entry);
            while (buffer.size() > 2000) {
                buffer.removeFirst();
            }
            prune(now);
            // Iterating a copy means a listener that registers or unregisters while handling the
            // entry doesn't disturb the loop; listeners still run while INSTANCE is held.
            for (Callback listener : new ArrayList<>(listeners)) {
                listener.onLogEntry(entry);
            }
        }
    }

    private static void prune(long now) {
        // Zero or negative hours leave only the 2000-entry cap in force.
        if (retentionHours <= 0) {
            return;
        }
        // For 24 hours at now = 100,000,000 ms, oldest = 100,000,000 − 86,400,000 = 13,600,000;
        // the long literal makes the product long. The loop stops at the first head entry inside
        // the window.
        long oldest = now - retentionHours * 3600000L;
        while (!buffer.isEmpty() && buffer.peekFirst().at < oldest) {
            buffer.removeFirst();
        }
    }
}
