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

/**
 * One receiver type serves two roles picked by $mode: 0 answers with the live status and recent
 * logs, any other value handles commands named by the "kind" extra.
 */
public final class VpnCommandReceiver extends BroadcastReceiver {
    public final int $mode;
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
                VpnBridge.sendLiveStatus(context2);
                List<LogEntry> snapshot = Logger2.INSTANCE.snapshot();
                if (!snapshot.isEmpty()) {
                    // Only the newest 500 entries are sent, and nothing is sent when the log is
                    // empty.
                    VpnBridge.sendLogs(context2, kotlin.collections.CollectionsKt.takeLast(snapshot, 500));
                    return;
                }
                return;
            default:
                String stringExtra = intent.getStringExtra("kind");
                if (stringExtra != null) {
                    // The hash only narrows the branch; each case still checks equals, so a
                    // colliding string falls through to an empty return. A missing or unknown kind
                    // is ignored.
                    switch (stringExtra.hashCode()) {
                        case -1177318867:
                            if (stringExtra.equals("account")) {
                                String stringExtra2 = intent.getStringExtra("name");
                                // The name is required, but missing data is sent on as an empty
                                // JSON object "{}".
                                if (stringExtra2 == null) {
                                    return;
                                }
                                String stringExtra3 = intent.getStringExtra("data");
                                if (stringExtra3 == null) {
                                    stringExtra3 = "{}";
                                }
                                AccountRegistry.dispatchEvent(stringExtra2, stringExtra3);
                                return;
                            }
                            return;
                        case 107332:
                            if (stringExtra.equals("log")) {
                                BaseBundle extras = intent.getExtras();
                                if (extras == null) {
                                    return;
                                }
                                // All five arrays must be present; if any is missing the whole
                                // batch is dropped.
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
                                // The count comes from the time array alone, so every other array
                                // must be at least as long or indexing throws.
                                int length = stringArray.length;
                                int i = 0;
                                while (i < length) {
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(longArray[i]);
                                    sb.append('|');
                                    sb.append(stringArray2[i]);
                                    sb.append('|');
                                    sb.append(stringArray3[i]);
                                    // The de-duplication key is at|tag|text. Time and level are
                                    // not in it, so entries differing only there count as one.
                                    String sb2 = sb.toString();
                                    // Skip entries that were already received once.
                                    HashSet<String> hashSet = VpnBridge.knownProcesses;
                                    kotlin.Unit unit = null;
                                    synchronized (hashSet) {
                                        if (hashSet.add(sb2)) {
                                            // Going past 4000 keys clears the whole set, including
                                            // the key just added, so later repeats of older
                                            // entries are accepted again.
                                            if (hashSet.size() > 4000) {
                                                hashSet.clear();
                                            }
                                            unit = kotlin.Unit.INSTANCE;
                                        }
                                    }
                                    if (unit != null) {
                                        Logger2 logger2 = Logger2.INSTANCE;
                                        String str2 = stringArray[i];
                                        // A null element throws here, after its key is already
                                        // recorded, so a resend of that entry is skipped.
                                        Objects.requireNonNull(str2);
                                        String str3 = stringArray2[i];
                                        Objects.requireNonNull(str3);
                                        String str4 = stringArray3[i];
                                        Objects.requireNonNull(str4);
                                        LogEntry logEntry = new LogEntry(str2, str3, str4, intArray[i], longArray[i], null, 32);
                                        synchronized (logger2) {
                                            java.util.ArrayDeque<LogEntry> logBuffer = Logger2.buffer;
                                            logBuffer.addLast(logEntry);
                                            while (true) {
                                                // The buffer keeps at most the 2000 newest entries
                                                // and drops the oldest first.
                                                if (!(logBuffer.size() > 2000)) {
                                                    break;
                                                }
                                                logBuffer.removeFirst();
                                            }
                                            // Listeners run while the logger lock is held, so a
                                            // slow listener delays every other writer.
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
                            if (stringExtra.equals("live")) {
                                BaseBundle extras2 = intent.getExtras();
                                if (extras2 == null) {
                                    return;
                                }
                                // Traffic may be null when the extra is missing; it is stored as
                                // is.
                                long[] longArray2 = extras2.getLongArray("traffic");
                                String string = extras2.getString("held");
                                if (string == null) {
                                    string = "";
                                }
                                // Absent extras read as 0 or false here, so a partial bundle
                                // resets these fields.
                                long j = extras2.getLong("recovering");
                                boolean z = extras2.getBoolean("keeps");
                                boolean z2 = extras2.getBoolean("offline");
                                // Only the traffic stats are written under stateLock; the fields
                                // below are plain writes.
                                synchronized (ConnectionStateStore.stateLock) {
                                    ConnectionStateStore.lastTrafficStats = longArray2;
                                }
                                ConnectionStateStore.statusText = string;
                                ConnectionStateStore.connectedAt = j;
                                ConnectionStateStore.starting = z;
                                ConnectionStateStore.userRequested = z2;
                                String string2 = extras2.getString("restriction");
                                if (string2 == null) {
                                    string2 = "";
                                }
                                SharedConfig.currentTag = string2;
                                String string3 = extras2.getString("restrictionTitle");
                                SharedConfig.currentLabel = string3 != null ? string3 : "";
                                SharedConfig.enabled = extras2.getBoolean("whitelist");
                                VpnMeterRequests.meterCounter = extras2.getInt("livePort");
                                // Always-on and lockdown change only when their key is present;
                                // otherwise the previous value stays.
                                if (extras2.containsKey("alwaysOn")) {
                                    VeliusVpnService.alwaysOnState = Boolean.valueOf(extras2.getBoolean("alwaysOn"));
                                }
                                if (extras2.containsKey("lockdown")) {
                                    VeliusVpnService.lockdownState = Boolean.valueOf(extras2.getBoolean("lockdown"));
                                }
                                // Any live message marks the service alive and stamps uptime,
                                // which does not advance in deep sleep.
                                VpnBridge.cachedServiceAlive = true;
                                VpnBridge.lastServiceCheckTime = SystemClock.uptimeMillis();
                                // A refresh is scheduled only when the screen state key differs
                                // from the last one seen.
                                if (!AccountManager.stateKey(context).equals(AccountManager.lastKey)) {
                                    AccountManager.scheduleRefresh(context);
                                    return;
                                }
                                return;
                            }
                            return;
                        case 3441010:
                            if (stringExtra.equals("ping")) {
                                String stringExtra4 = intent.getStringExtra("id");
                                if (stringExtra4 == null) {
                                    return;
                                }
                                // A missing time reads as -1.
                                long longExtra = intent.getLongExtra("ms", -1);
                                boolean booleanExtra = intent.getBooleanExtra("interim", false);
                                // Final results go to the handler with the application context.
                                // Interim results are posted only with a positive time and are
                                // otherwise dropped.
                                if (!booleanExtra) {
                                    Context context3 = this.appContext;
                                    Context applicationContext = context3.getApplicationContext();
                                    Registry.handler.post(new ProfileActionRunnable(stringExtra4, longExtra, applicationContext, 0));
                                    return;
                                } else if (longExtra > 0) {
                                    Registry.handler.post(new InterimPingRunnable(stringExtra4, longExtra));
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
