package com.dordarex.client;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import unnamed.CrashReporter;
import unnamed.VpnBridge;
import unnamed.VpnCommandReceiver;

/**
 * The application: installs the crash reporter and registers the process bridge's receiver, SYNC
 * in the ":vpn" process (answers with the live status and recent logs) and LIVE in the UI process
 * (the service's live, ping, log and account events).
 */
public final class VeliusApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        CrashReporter.install(this);
        Context context = getApplicationContext();
        boolean vpnProcess = VpnBridge.isVpnProcess(context);
        VpnCommandReceiver receiver = new VpnCommandReceiver(context, vpnProcess ? 0 : 1);
        IntentFilter filter = new IntentFilter(vpnProcess ? VpnBridge.ACTION_SYNC : VpnBridge.ACTION_LIVE);
        // 4 is Context.RECEIVER_NOT_EXPORTED: the bridge's broadcasts stay inside the app.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, 4);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
