package com.dordarex.client.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;

import unnamed.SettingsManager;

/**
 * Start on boot (app.autoStart): at BOOT_COMPLETED the tunnel starts as START does, when a server
 * is selected and VPN consent stands.
 */
public final class BootReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            return;
        }
        SettingsManager settings = new SettingsManager(context);
        if (settings.hasSetting("app.autoStart") && settings.getSelectedProfile() != null
                && VpnService.prepare(context) == null) {
            VeliusVpnService.Companion.send(context, VeliusVpnService.ACTION_START);
        }
    }
}
