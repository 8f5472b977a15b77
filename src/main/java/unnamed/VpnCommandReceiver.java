/*
 * Receives broadcasts and feeds their payloads into process-wide state. $mode picks the role: mode
 * 0 answers any broadcast by pushing live status and recent logs out through VpnBridge, while
 * every other mode reads a "kind" extra and routes account events, log batches, live connection
 * state or ping results into AccountRegistry, Logger2, ConnectionStateStore, SharedConfig and
 * Registry.handler. A missing required field ends processing quietly instead of throwing, and
 * missing optional fields fall back to defaults.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.SystemClock;

import com.dordarex.client.core.VeliusVpnService;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class VpnCommandReceiver extends BroadcastReceiver {
    public final int $mode;
    /**
     * Captured at construction and used for outgoing sends and ping handling; the live case uses
     * the onReceive context instead.
     */
    public final Context appContext;

    public VpnCommandReceiver(Context context, int i) {
        this.$mode = i;
        this.appContext = context;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.$mode) {
            case 0:
                Context context2 = this.appContext;
                // Status goes out before logs, and logs are sent only when the buffer holds
                // entries, capped to the newest 500.
                VpnBridge.sendLiveStatus(context2);
                List<LogEntry> snapshot = Logger2.INSTANCE.snapshot();
                if (!snapshot.isEmpty()) {
                    VpnBridge.sendLogs(context2, kotlin.collections.CollectionsKt.takeLast(snapshot, 500));
                    return;
                }
                return;
            default:
                // A missing kind, or any value other than the four handled ones, is ignored.
                String kind = intent.getStringExtra("kind");
                if (kind != null) {
                    // Each hashCode case is followed by equals, so a string that merely collides
                    // on hash falls through to a no-op return.
                    switch (kind.hashCode()) {
                        case -1177318867:
                            if (kind.equals("account")) {
                                // Events require a name; absent data is sent as the empty JSON
                                // object "{}".
                                String name = intent.getStringExtra("name");
                                if (name == null) {
                                    return;
                                }
                                String data = intent.getStringExtra("data");
                                if (data == null) {
                                    data = "{}";
                                }
                                AccountRegistry.dispatchEvent(name, data);
                                return;
                            }
                            return;
                        case 107332:
                            if (kind.equals("log")) {
                                // All five parallel arrays must be present, or the whole batch is
                                // dropped.
                                BaseBundle extras = intent.getExtras();
                                if (extras == null) {
                                    return;
                                }
                                String[] stringArray = extras.getStringArray("time");
                                if (stringArray == null) {
                                    return;
                                }
                                String[] stringArray2 = extras.getStringArray("tag");
                                if (stringArray2 == null) {
                                    return;
                                }
                                String[] stringArray3 = extras.getStringArray("text");
                                if (stringArray3 == null) {
                                    return;
                                }
                                int[] intArray = extras.getIntArray("level");
                                if (intArray == null) {
                                    return;
                                }
                                long[] longArray = extras.getLongArray("at");
                                if (longArray == null) {
                                    return;
                                }
                                // The loop length comes from the time array; the other arrays must
                                // be at least as long or indexing throws.
                                int length = stringArray.length;
                                int i = 0;
                                while (i < length) {
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(longArray[i]);
                                    sb.append('|');
                                    sb.append(stringArray2[i]);
                                    sb.append('|');
                                    sb.append(stringArray3[i]);
                                    // The key joins at, tag and text with '|': at 42, tag "net",
                                    // text "up" gives "42|net|up". Time and level are not part of
                                    // it.
                                    String key = sb.toString();
                                    // Skip entries that were already received once.
                                    HashSet<String> hashSet = VpnBridge.knownProcesses;
                                    kotlin.Unit unit = null;
                                    synchronized (hashSet) {
                                        // add returns false for a seen key, leaving unit null so
                                        // the entry is skipped. Past 4000 keys the whole set is
                                        // cleared, after which earlier duplicates can be accepted
                                        // again.
                                        if (hashSet.add(key)) {
                                            if (hashSet.size() > 4000) {
                                                hashSet.clear();
                                            }
                                            unit = kotlin.Unit.INSTANCE;
                                        }
                                    }
                                    if (unit != null) {
                                        Logger2 logger2 = Logger2.INSTANCE;
                                        String time = stringArray[i];
                                        // A null element in any string array throws here rather
                                        // than being skipped.
                                        Objects.requireNonNull(time);
                                        String tag = stringArray2[i];
                                        Objects.requireNonNull(tag);
                                        String text = stringArray3[i];
                                        Objects.requireNonNull(text);
                                        LogEntry logEntry = new LogEntry(time, tag, text, intArray[i], longArray[i], null, 32);
                                        synchronized (logger2) {
                                            java.util.ArrayDeque<LogEntry> logBuffer = Logger2.buffer;
                                            // The buffer keeps the newest 2000 entries, dropping
                                            // from the front.
                                            logBuffer.addLast(logEntry);
                                            while (true) {
                                                if (!(logBuffer.size() > 2000)) {
                                                    break;
                                                }
                                                logBuffer.removeFirst();
                                            }
                                            // Listeners are copied to a list before iterating and
                                            // are called while the Logger2 lock is held.
                                            Iterator it = kotlin.collections.CollectionsKt.toList(Logger2.listeners).iterator();
                                            while (it.hasNext()) {
                                                ((Callback) it.next()).onLogEntry(logEntry);
                                            }
                                        }
                                    }
                                    i++;
                                }
                                return;
                            }
                            return;
                        case 3322092:
                            if (kind.equals("live")) {
                                BaseBundle extras2 = intent.getExtras();
                                if (extras2 == null) {
                                    return;
                                }
                                // traffic is null when absent and stored as is; it alone is
                                // written under stateLock, the other connection fields are
                                // assigned without it.
                                long[] traffic = extras2.getLongArray("traffic");
                                String held = extras2.getString("held");
                                if (held == null) {
                                    held = "";
                                }
                                // Absent keys read as 0 and false, so a partial payload overwrites
                                // earlier values with these defaults.
                                long recovering = extras2.getLong("recovering");
                                boolean keeps = extras2.getBoolean("keeps");
                                boolean offline = extras2.getBoolean("offline");
                                synchronized (ConnectionStateStore.stateLock) {
                                    ConnectionStateStore.lastTrafficStats = traffic;
                                }
                                ConnectionStateStore.statusText = held;
                                ConnectionStateStore.connectedAt = recovering;
                                ConnectionStateStore.starting = keeps;
                                ConnectionStateStore.userRequested = offline;
                                String restriction = extras2.getString("restriction");
                                if (restriction == null) {
                                    restriction = "";
                                }
                                SharedConfig.currentTag = restriction;
                                String restrictionTitle = extras2.getString("restrictionTitle");
                                SharedConfig.currentLabel = restrictionTitle != null ? restrictionTitle : "";
                                SharedConfig.enabled = extras2.getBoolean("whitelist");
                                VpnMeterRequests.meterCounter = extras2.getInt("livePort");
                                // alwaysOn and lockdown change only when their keys are present;
                                // otherwise the previous values stay.
                                if (extras2.containsKey("alwaysOn")) {
                                    VeliusVpnService.alwaysOnState = Boolean.valueOf(extras2.getBoolean("alwaysOn"));
                                }
                                if (extras2.containsKey("lockdown")) {
                                    VeliusVpnService.lockdownState = Boolean.valueOf(extras2.getBoolean("lockdown"));
                                }
                                // Any live broadcast marks the service alive, timestamped with
                                // uptimeMillis, which does not advance during deep sleep.
                                VpnBridge.cachedServiceAlive = true;
                                VpnBridge.lastServiceCheckTime = SystemClock.uptimeMillis();
                                // An account refresh is scheduled only when the state key for this
                                // context differs from the last recorded one.
                                if (!AccountManager.stateKey(context).equals(AccountManager.lastKey)) {
                                    AccountManager.scheduleRefresh(context);
                                    return;
                                }
                                return;
                            }
                            return;
                        case 3441010:
                            if (kind.equals("ping")) {
                                String id = intent.getStringExtra("id");
                                if (id == null) {
                                    return;
                                }
                                // ms defaults to -1 when absent.
                                long ms = intent.getLongExtra("ms", -1);
                                boolean interim = intent.getBooleanExtra("interim", false);
                                // Final results are posted with the application context; interim
                                // results are posted only when ms is positive, so -1 or 0 is
                                // dropped.
                                if (!interim) {
                                    Context context3 = this.appContext;
                                    Context applicationContext = context3.getApplicationContext();
                                    Registry.handler.post(new ProfileActionRunnable(id, ms, applicationContext, 0));
                                    return;
                                } else if (ms > 0) {
                                    Registry.handler.post(new InterimPingRunnable(id, ms));
                                    return;
                                } else {
                                    return;
                                }
                            } else {
                                return;
                            }
                        default:
                            return;
                    }
                } else {
                    return;
                }
        }
    }
}
