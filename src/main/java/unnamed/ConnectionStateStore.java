/*
 * Persists the tunnel status to a JSON file in the app's files directory and pushes each change to
 * the live-status bridge, a package-scoped broadcast, the ongoing notification, widgets and the
 * quick-settings tile. Static fields hold process-wide live data: traffic counters guarded by
 * stateLock, and volatile flags that saveState resets whenever the tunnel is inactive.
 * currentState reads the file through loadState. It downgrades a running or transitioning record
 * to the idle default when the service is not alive and the file was last touched over 15 s ago,
 * then overlays the latest traffic counters if any are set. Writes go to a per-process temp file
 * that is renamed over the real one under fileLock.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.service.quicksettings.TileService;

import com.dordarex.client.core.VeliusTileService;
import com.dordarex.client.core.VeliusVpnService;
import com.dordarex.client.core.VeliusWidgetUpdater;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConnectionStateStore
{
    /**
     * Holds four traffic values that replace the four traffic fields of an active saved status in
     * currentState; set to null by saveState for any inactive status, always under stateLock.
     */
    public static long[] lastTrafficStats;
    public static volatile String statusText = "";
    public static volatile long connectedAt;
    public static volatile boolean starting;
    public static volatile boolean userRequested;
    /**
     * Static, so the temp-file write and rename in saveState are serialised across every instance
     * in the process.
     */
    public static final Object fileLock = new Object();
    public static final Object stateLock = new Object();
    public final Context context;
    public final File stateFile;
    
    public ConnectionStateStore(final Context context) {
        // Keeps the application context rather than the caller's, so the store does not hold on to
        // a shorter-lived context.
        this.context = context.getApplicationContext();
        this.stateFile = new File(this.context.getFilesDir(), "connection-state.json");
    }

    public final TunnelStatus currentState() {
        TunnelStatus saved = this.loadState();
        // Only a record that claims to be active or transitioning while the service is not alive
        // is checked for staleness.
        if ((saved.active || saved.isTransitioning()) && !VpnBridge.isServiceAlive(this.context)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(FileUtils.readText(this.stateFile, TextEncoding.DEFAULT));
            }
            catch (Exception ex) {
                jsonObject = null;
            }
            long touchedAt;
            // An unreadable file or a missing touched_at gives 0, which fails the age test below
            // and keeps the saved record.
            if (jsonObject == null) {
                touchedAt = 0L;
            }
            else {
                touchedAt = jsonObject.optLong("touched_at", 0L);
            }
            // A saved running state is stale once the service is gone and the file is older than 15 s.
            if (touchedAt > 0L && System.currentTimeMillis() - touchedAt > 15000L) {
                // Example: a file touched 20 000 ms ago with the service gone gives 20 000 > 15
                // 000, so this idle default replaces the saved record.
                saved = new TunnelStatus(false, "off", "\u041d\u0435 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u043e", "", 0L, "", 0L, 0L, 0L, 0L, (String)null, 0, 4032);
            }
        }
        if (!saved.active) {
            return saved;
        }
        // An active status takes the live counters when any are set, since the file holds only
        // what the last saveState wrote.
        synchronized (ConnectionStateStore.stateLock) {
            final long[] lastTrafficStats = ConnectionStateStore.lastTrafficStats;
            if (lastTrafficStats != null) {
                return new TunnelStatus(saved.active, saved.state, saved.status, saved.profileRemark, saved.startedAt, saved.error, lastTrafficStats[0], lastTrafficStats[1], lastTrafficStats[2], lastTrafficStats[3], saved.errorCode, saved.coreCode);
            }
        }
        return saved;
    }
    
    /**
     * setPackage limits delivery of the broadcast to receivers in this app's own package.
     */
    public final void broadcastStateChanged() {
        this.context.sendBroadcast(new Intent("com.dordarex.client.STATE_CHANGED").setPackage(this.context.getPackageName()));
    }
    
    /**
     * Returns the idle default when the file is missing or unparsable, lacks a state object, or
     * StatusParser throws; otherwise returns the parsed record.
     */
    public final TunnelStatus loadState() {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(FileUtils.readText(this.stateFile, TextEncoding.DEFAULT));
        }
        catch (Exception ex) {
            jsonObject = null;
        }
        if (jsonObject != null) {
            final JSONObject optJSONObject = jsonObject.optJSONObject("state");
            if (optJSONObject != null) {
                try {
                    return StatusParser.fromJson(optJSONObject);
                }
                catch (Exception ex2) {
                    return new TunnelStatus(false, "off", "\u041d\u0435 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u043e", "", 0L, "", 0L, 0L, 0L, 0L, (String)null, 0, 4032);
                }
            }
        }
        return new TunnelStatus(false, "off", "\u041d\u0435 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u043e", "", 0L, "", 0L, 0L, 0L, 0L, (String)null, 0, 4032);
    }
    
    public final void saveState(final TunnelStatus tunnelStatus) {
        // An inactive status clears the live counters, status text, start time and starting flag,
        // so the next start begins from zero.
        if (!tunnelStatus.active) {
            synchronized (ConnectionStateStore.stateLock) {
                ConnectionStateStore.lastTrafficStats = null;
            }
            statusText = "";
            ConnectionStateStore.connectedAt = 0L;
            ConnectionStateStore.starting = false;
            // userRequested is kept through the reconnecting and starting modes and cleared for
            // every other inactive mode.
            if (!ColorMath.objectsEqual(tunnelStatus.state, "reconnecting") && !ColorMath.objectsEqual(tunnelStatus.state, "starting")) {
                ConnectionStateStore.userRequested = false;
            }
        }
        final JSONObject jsonObject = new JSONObject();
        final JSONObject stateJson = new JSONObject();
        try {
            stateJson.put("running", tunnelStatus.active).put("mode", (Object)tunnelStatus.state).put("status", (Object)tunnelStatus.status).put("profileRemark", (Object)tunnelStatus.profileRemark).put("connectedAt", tunnelStatus.startedAt).put("error", (Object)tunnelStatus.error).put("errorCode", (Object)tunnelStatus.errorCode).put("coreCode", tunnelStatus.coreCode).put("rxBytes", tunnelStatus.rxBytes).put("txBytes", tunnelStatus.txBytes).put("downRate", tunnelStatus.downRate).put("upRate", tunnelStatus.upRate);
        }
        catch (JSONException ex) {}
        final JSONObject value;
        try {
            // touched_at stores the write time that currentState compares against its 15 s
            // staleness window.
            value = jsonObject.put("state", stateJson).put("touched_at", System.currentTimeMillis());
        }
        catch (JSONException ex) {
            throw rethrow(ex);
        }
        synchronized (ConnectionStateStore.fileLock) {
            try {
                // The temp name carries the process id, so two processes never write the same temp
                // file; the rename then replaces the real file in one step, and a failed rename is
                // logged and leaves the old file in place.
                final File file = new File(this.stateFile.getPath() + "." + android.os.Process.myPid());
                final String string = value.toString();
                string.getClass();
                FileUtils.writeText(file, string);
                if (!file.renameTo(this.stateFile)) {
                    Logger2.log("Состояние подключения не записалось");
                }
            }
            catch (Exception ex2) {
                final StringBuilder sb = new StringBuilder();
                sb.append("Состояние подключения не записалось: ");
                sb.append(ex2.getMessage());
                Logger2.log(sb.toString());
            }
        }
        // Listeners are told only after the file write, so any of them calling currentState reads
        // the new record.
        VpnBridge.sendLiveStatus(this.context);
        this.broadcastStateChanged();
        final Context context = this.context;
        // Notification 4208 is refreshed only while the service is alive and the status is active,
        // transitioning or blocked; an idle status leaves it as it is.
        if (VeliusVpnService.serviceAlive && (tunnelStatus.active || tunnelStatus.isTransitioning() || tunnelStatus.isBlocked())) {
            final NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.notify(4208, new ConnectionNotifier(context).buildNotification(tunnelStatus, null));
            }
        }
        VeliusWidgetUpdater.updateAll(this.context);
        final Context tileContext = this.context;
        try {
            // Asks the system to refresh the tile service; a RuntimeException from this request is
            // ignored so it cannot abort the save.
            TileService.requestListeningState(tileContext, new ComponentName(tileContext, VeliusTileService.class));
        }
        catch (RuntimeException ex3) {}
    }
    
    /**
     * Only a real change of the flag pushes the live status, broadcasts and rebuilds the
     * notification from currentState; passing the current value does nothing.
     */
    public final void updateUserRequested(final boolean userRequested) {
        if (userRequested) {
            System.currentTimeMillis();
        }
        if (ConnectionStateStore.userRequested != userRequested) {
            ConnectionStateStore.userRequested = userRequested;
            VpnBridge.sendLiveStatus(this.context);
            this.broadcastStateChanged();
            final Context context = this.context;
            final TunnelStatus tunnelStatus = this.currentState();
            if (VeliusVpnService.serviceAlive && (tunnelStatus.active || tunnelStatus.isTransitioning() || tunnelStatus.isBlocked())) {
                final NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                if (notificationManager != null) {
                    notificationManager.notify(4208, new ConnectionNotifier(context).buildNotification(tunnelStatus, null));
                    return;
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
