package com.dordarex.client.core;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;

import unnamed.VpnBridge;
import unnamed.VpnGuardAlarms;
import unnamed.VpnServiceConnection;

/**
 * Stays bound to the VPN service from the app's main process and brings a wanted tunnel back
 * when the ":vpn" process dies. DISARM stops it.
 */
public final class VpnGuardService extends Service {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ArrayList connectTimestamps = new ArrayList();
    public boolean guardBound;
    public final ServiceConnection guardConnection = new VpnServiceConnection(this, 2);

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.dordarex.client.guard.DISARM".equals(intent.getAction())) {
            stopGuard();
            return START_NOT_STICKY;
        }
        if (!VpnGuardAlarms.isVpnWanted(this)) {
            stopGuard();
            return START_NOT_STICKY;
        }
        if (!guardBound) {
            bindGuard();
        }
        return START_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return new Binder();
    }

    /** Binds to the VPN service, starting the tunnel again when its process is gone. */
    public final void bindGuard() {
        if (!VpnBridge.isServiceAlive(this)) {
            try {
                VeliusVpnService.Companion.send(this, "com.dordarex.client.action.START");
            } catch (RuntimeException e) {
                VpnGuardAlarms.scheduleRetry(this, computeRetryDelay());
            }
        }
        try {
            guardBound = bindService(new Intent(this, VeliusVpnService.class), guardConnection, BIND_AUTO_CREATE);
        } catch (RuntimeException e) {
            guardBound = false;
        }
    }

    public final void stopGuard() {
        mainHandler.removeCallbacksAndMessages(null);
        if (guardBound) {
            try {
                unbindService(guardConnection);
            } catch (RuntimeException ignored) {
            }
            guardBound = false;
        }
        stopSelf();
    }

    /** Time until the oldest of the recent attempts leaves the five-minute window. */
    public final long computeRetryDelay() {
        long oldest = SystemClock.elapsedRealtime();
        for (Object at : connectTimestamps) {
            oldest = Math.min(oldest, (Long) at);
        }
        return Math.max(30000L, 300000L - (SystemClock.elapsedRealtime() - oldest));
    }
}
