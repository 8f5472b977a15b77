package com.dordarex.client;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.dordarex.client.core.VeliusVpnService;

import unnamed.ChangeReceiver;
import unnamed.CrashReporter;
import unnamed.ScreenHolder;
import unnamed.TrustedDomains;
import unnamed.VpnBridge;
import unnamed.VpnCommandReceiver;
import unnamed.VpnServiceConnection;

/**
 * The application: crash reports, and the live bridge between the UI process and ":vpn". In
 * ":vpn" SYNC asks for the live status and logs; in the UI process LIVE brings them, and a
 * binding to the service notices when its process dies. The UI process's start also sends the
 * reports and crash files that earlier runs queued.
 */
public final class VeliusApp extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
        CrashReporter.install(this);
        // The hosts stored by handovers and domain moves: the home screen keeps the lists on them.
        TrustedDomains.load(this);
        boolean vpnProcess = VpnBridge.isVpnProcess(this);
        IntentFilter filter = new IntentFilter(vpnProcess ? VpnBridge.ACTION_SYNC : VpnBridge.ACTION_LIVE);
        VpnCommandReceiver receiver = new VpnCommandReceiver(this, vpnProcess ? 0 : 1);
        // 4 is RECEIVER_NOT_EXPORTED: both broadcasts stay inside the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        // Screen off, on and unlock set ScreenHolder's value (the tunnel's disconnect on lock);
        // screen off also schedules the silent update. Only ":vpn", where the tunnel reads the
        // value, registers it, so one screen-off schedules one update.
        if (vpnProcess) {
            ScreenHolder.current = new ScreenHolder();
            ChangeReceiver screenReceiver = new ChangeReceiver(3, ScreenHolder.current);
            IntentFilter screen = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            screen.addAction(Intent.ACTION_SCREEN_ON);
            screen.addAction(Intent.ACTION_USER_PRESENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(screenReceiver, screen, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(screenReceiver, screen);
            }
        } else {
            // Flags 0: the binding only connects while the service runs.
            bindService(new Intent(this, VeliusVpnService.class), new VpnServiceConnection(this, 0), 0);
            CrashReporter.executor.execute(() -> CrashReporter.drainReports(this));
        }
    }
}
