/*
 * Sends bundles whose "kind" extra marks them as log, ping or live status. getProcessName decides
 * which process the code is running in and caches the answer. Ping and live-status senders return
 * early outside the :vpn process. sendSync sends only from other processes, and only when
 * isServiceAlive reports the :vpn process running; that check scans running processes at most once
 * per second. Every broadcast is tied to the app's own package, and failures to send are
 * swallowed.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import com.dordarex.client.core.VeliusVpnService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Mirrors logs, ping results and connection status from the {@code :vpn} process to the UI
 * process. Both sides talk through {@link #ACTION_LIVE} broadcasts that are limited to our own
 * package.
 */
public abstract class VpnBridge {

    public static final SynchronizedLazy logSink = new SynchronizedLazy(new ValueFactory(3));

    public static final ArrayList pendingEntries = new ArrayList<>();

    public static final ArrayList pendingLogs = new ArrayList<>();

    public static final HashSet knownProcesses = new HashSet<>();

    /**
     * Null until getProcessName first completes; volatile so every thread sees the stored name.
     */
    public static volatile String cachedProcessName;

    /**
     * Together with lastServiceCheckTime, caches the isServiceAlive answer for 1000 ms of uptime.
     */
    public static volatile boolean cachedServiceAlive;

    public static volatile long lastServiceCheckTime;

    public static volatile boolean bridgeReady;

    public static volatile boolean bridgeStopping;

    /**
     * These key names form the layout of the broadcast extras shared by both processes.
     */
    private static final String KEY_KIND = "kind";

    private static final String KIND_LOG = "log";

    private static final String KIND_PING = "ping";

    private static final String KIND_LIVE = "live";

    private static final String KEY_TIME = "time";

    private static final String KEY_TAG = "tag";

    private static final String KEY_TEXT = "text";

    private static final String KEY_LEVEL = "level";

    private static final String KEY_AT = "at";

    private static final String KEY_ID = "id";

    private static final String KEY_MS = "ms";

    private static final String KEY_INTERIM = "interim";

    private static final String KEY_TRAFFIC = "traffic";

    private static final String KEY_HELD = "held";

    private static final String KEY_RECOVERING = "recovering";

    private static final String KEY_KEEPS = "keeps";

    private static final String KEY_OFFLINE = "offline";

    private static final String KEY_RESTRICTION = "restriction";

    private static final String KEY_RESTRICTION_TITLE = "restrictionTitle";

    private static final String KEY_WHITELIST = "whitelist";

    private static final String KEY_LIVE_PORT = "livePort";

    private static final String KEY_ALWAYS_ON = "alwaysOn";

    private static final String KEY_LOCKDOWN = "lockdown";

    public static final String ACTION_LIVE = "com.dordarex.client.bridge.LIVE";

    public static final String ACTION_SYNC = "com.dordarex.client.bridge.SYNC";

    /**
     * Sends only from a process other than :vpn, and only while the service process is seen alive;
     * any send exception is ignored.
     */
    public static void sendSync(BaseActivity context) {
        if (isVpnProcess(context)) return;
        if (!isServiceAlive(context)) return;
        try {
            Intent intent = new Intent(ACTION_SYNC).setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } catch (Exception ignored) { }
    }

    /**
     * On API 28 and later the platform supplies the name; older versions read /proc/self/cmdline.
     * Any read failure falls back to the package name.
     */
    public static String getProcessName(Context context) {
        String cached = cachedProcessName;
        if (cached != null) {
            return cached;
        }

        String name;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        } else {
            // Holds either the decoded String or a Failure wrapping the thrown error.
            Object readLine;
            try {
                byte[] fileBytes = FileUtils.readBytes(new File("/proc/self/cmdline"));
                // The command line ends at the first NUL byte.
                List<Byte> result = new ArrayList<>();
                // For example, the bytes of "pkg:vpn" followed by a NUL and further bytes yield
                // "pkg:vpn".
                for (byte b : fileBytes) {
                    if (b == 0) {
                        break;
                    }
                    result.add(b);
                }
                byte[] bytes = new byte[result.size()];
                int i = 0;
                for (byte byteVal : result) {
                    bytes[i++] = byteVal;
                }
                readLine = new String(bytes, TextCharsets.DEFAULT);
            } catch (Throwable e) {
                readLine = new Failure(e);
            }

            String packageName = context.getPackageName();
            if (readLine instanceof Failure) {
                name = packageName;
            } else {
                name = (String) readLine;
            }
        }

        // The fallback name is cached too, and a package name cannot contain ':', so after a
        // failed read isVpnProcess stays false for the life of the process.
        cachedProcessName = name;
        return name;
    }

    public static boolean isVpnProcess(Context context) {
        return getProcessName(context).endsWith(":vpn");
    }

    public static void sendPing(Context context, String id, long rttMillis, boolean interim) {
        // Only the :vpn process reports pings; elsewhere the call does nothing.
        if (!isVpnProcess(context)) return;
        Context appContext = context.getApplicationContext();
        Bundle extras = new Bundle();
        extras.putString(KEY_KIND, KIND_PING);
        extras.putString(KEY_ID, id);
        extras.putLong(KEY_MS, rttMillis);
        extras.putBoolean(KEY_INTERIM, interim);
        sendToService(appContext, extras);
    }

    public static void sendLiveStatus(Context context) {
        if (!isVpnProcess(context)) return;
        Context appContext = context.getApplicationContext();
        Bundle extras = new Bundle();
        extras.putString(KEY_KIND, KIND_LIVE);
        // The traffic key is omitted when no snapshot exists.
        long[] traffic = ClockSnapshot.getSnapshot();
        if (traffic != null) {
            extras.putLongArray(KEY_TRAFFIC, traffic);
        }
        // Several keys carry values unlike their names: held is statusText, recovering is
        // connectedAt, keeps is starting, offline is userRequested, restriction is currentTag and
        // livePort is meterCounter.
        extras.putString(KEY_HELD, ConnectionStateStore.statusText);
        extras.putLong(KEY_RECOVERING, ConnectionStateStore.connectedAt);
        extras.putBoolean(KEY_KEEPS, ConnectionStateStore.starting);
        extras.putBoolean(KEY_OFFLINE, ConnectionStateStore.userRequested);
        extras.putString(KEY_RESTRICTION, SharedConfig.currentTag);
        extras.putString(KEY_RESTRICTION_TITLE, SharedConfig.currentLabel);
        extras.putBoolean(KEY_WHITELIST, SharedConfig.enabled);
        extras.putInt(KEY_LIVE_PORT, VpnMeterRequests.meterCounter);
        // A missing key stands for an unknown state, so it stays distinct from false.
        Boolean alwaysOn = VeliusVpnService.alwaysOnState;
        if (alwaysOn != null) {
            extras.putBoolean(KEY_ALWAYS_ON, alwaysOn.booleanValue());
        }
        Boolean lockdown = VeliusVpnService.lockdownState;
        if (lockdown != null) {
            extras.putBoolean(KEY_LOCKDOWN, lockdown.booleanValue());
        }

        sendToService(appContext, extras);
    }

    public static boolean isServiceAlive(Context context) {
        // Inside the :vpn process the service's own flag is read directly, with no process scan.
        if (isVpnProcess(context)) {
            return VeliusVpnService.serviceAlive;
        }

        long now = SystemClock.uptimeMillis();
        // For example, after a check at 5000 ms, a call at 5800 returns the cached value and a
        // call at 6000 rescans. Since lastServiceCheckTime starts at 0, calls before 1000 ms of
        // uptime return the initial false.
        if (now - lastServiceCheckTime < 1000) {
            return cachedServiceAlive;
        }

        String targetProcess = context.getPackageName() + ":vpn";
        Object result;
        try {
            ActivityManager am = context.getSystemService(ActivityManager.class);
            boolean found = false;
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                // A missing ActivityManager or a null process list counts as not found.
                if (processes != null) {
                    for (ActivityManager.RunningAppProcessInfo proc : processes) {
                        if (ColorMath.objectsEqual(proc.processName, targetProcess)) {
                            found = true;
                            break;
                        }
                    }
                }
            }
            result = found;
        } catch (Throwable e) {
            result = new Failure(e);
        }

        boolean alive;
        // Any exception during the scan counts as not alive, and that result is cached like any
        // other.
        if (result instanceof Failure) {
            alive = false;
        } else {
            alive = (boolean) result;
        }

        cachedServiceAlive = alive;
        lastServiceCheckTime = now;
        return alive;
    }

    /**
     * No process check here, so either side may send logs.
     */
    public static void sendLogs(Context context, List<LogEntry> entries) {
        Bundle extras = new Bundle();
        extras.putString(KEY_KIND, KIND_LOG);

        // Each log field travels as its own parallel array.
        String[] times = new String[entries.size()];
        String[] tags = new String[entries.size()];
        String[] texts = new String[entries.size()];
        int[] levels = new int[entries.size()];
        long[] ats = new long[entries.size()];

        int i = 0;
        for (LogEntry entry : entries) {
            times[i] = entry.time;
            tags[i] = entry.tag;
            texts[i] = entry.text;
            levels[i] = entry.level;
            ats[i] = entry.at;
            i++;
        }

        extras.putStringArray(KEY_TIME, times);
        extras.putStringArray(KEY_TAG, tags);
        extras.putStringArray(KEY_TEXT, texts);
        extras.putIntArray(KEY_LEVEL, levels);
        extras.putLongArray(KEY_AT, ats);

        sendToService(context, extras);
    }

    public static void sendToService(Context context, Bundle data) {
        try {
            // setPackage limits delivery to receivers in this app; callers get no sign when
            // sending fails.
            Intent intent = new Intent(ACTION_LIVE).setPackage(context.getPackageName());
            intent.putExtras(data);
            context.sendBroadcast(intent);
        } catch (Exception exception) {
            // ignore
        }
    }
}
