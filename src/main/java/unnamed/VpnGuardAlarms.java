/*
 * Manages the persistent vpn-wanted marker file and the retry alarms that wake a receiver to bring
 * the VPN back. scheduleRetry arms two alarms for the same moment. disarm undoes all of it: it
 * deletes the marker, cancels both alarms by rebuilding matching PendingIntents, unbinds the
 * shared guardConnection and tells the guard service to disarm.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.dordarex.client.core.VeliusVpnService;
import com.dordarex.client.core.VpnGuardRetryReceiver;
import com.dordarex.client.core.VpnGuardService;

import java.io.File;

public abstract class VpnGuardAlarms {
    public static volatile VpnServiceConnection guardConnection;
    public static volatile VpnServiceConnection guardCallback;

    public static final boolean isVpnWanted(Context context) {
        return new File(context.getFilesDir(), "vpn-wanted").exists();
    }

    /**
     * With FLAG_UPDATE_CURRENT, a later call with the same request code maps to the same
     * PendingIntent, which is how disarm can cancel an alarm by recreating it.
     */
    public static PendingIntent retryIntent(Context context, int requestCode) {
        return PendingIntent.getBroadcast(context, requestCode, new Intent(context, VpnGuardRetryReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    // Type 2 is ELAPSED_REALTIME_WAKEUP.
    public static final void scheduleRetry(Context context, long delayMillis) {
        AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
        if (alarmManager == null) {
            return;
        }
        long triggerAt = SystemClock.elapsedRealtime() + delayMillis;
        try {
            // The two request codes differ so that neither alarm replaces the other: one may fire
            // up to 30 seconds late, and the other may fire while the device is idle.
            alarmManager.setWindow(2, triggerAt, 30000L, retryIntent(context, 4211));
            alarmManager.setAndAllowWhileIdle(2, triggerAt, retryIntent(context, 4212));
        } catch (Exception e) {
        }
    }

    public static final void disarm(VeliusVpnService vpnService) {
        // This is read before the delete, because the guard service is told to disarm when the
        // marker existed or a connection was held.
        boolean wasWanted = isVpnWanted(vpnService);
        File marker = new File(vpnService.getFilesDir(), "vpn-wanted");
        try {
            marker.delete();
        } catch (Exception e) {
        }
        AlarmManager alarmManager = vpnService.getSystemService(AlarmManager.class);
        if (alarmManager != null) {
            try {
                alarmManager.cancel(retryIntent(vpnService, 4211));
                alarmManager.cancel(retryIntent(vpnService, 4212));
            } catch (Exception e) {
            }
        }
        VpnServiceConnection connection = VpnGuardAlarms.guardConnection;
        VpnGuardAlarms.guardConnection = null;
        if (connection != null) {
            try {
                vpnService.unbindService(connection);
            } catch (Exception e) {
            }
        }
        if (connection != null || wasWanted) {
            try {
                Intent action = new Intent(vpnService, VpnGuardService.class).setAction("com.dordarex.client.guard.DISARM");
                vpnService.startService(action);
            } catch (Exception e) {
            }
        }
    }
}
