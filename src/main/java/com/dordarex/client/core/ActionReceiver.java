/*
 * Turns a TOGGLE broadcast, or a direct call from the Quick Settings tile, into one tunnel command
 * chosen from the stored connection state. toggle reads that state from ConnectionStateStore and
 * sends STOP or START to VeliusVpnService, or opens MainActivity with START when
 * VpnService.prepare still asks for the user's consent.
 */
package com.dordarex.client.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;

import com.dordarex.client.ui.MainActivity;

import unnamed.ConnectionStateStore;
import unnamed.TunnelStatus;

/** The notification's and the widgets' toggle (action TOGGLE). */
public final class ActionReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any other action is ignored.
        if ("com.dordarex.client.action.TOGGLE".equals(intent.getAction())) {
            toggle(context);
        }
    }

    /**
     * STOP while active, transitioning or blocked; otherwise START, or MainActivity when VPN
     * consent is still missing.
     */
    public static void toggle(Context context) {
        TunnelStatus state = new ConnectionStateStore(context).currentState();
        if (state.active || state.isTransitioning() || state.isBlocked()) {
            VeliusVpnService.Companion.send(context, "com.dordarex.client.action.STOP");
            return;
        }
        // A non-null result is the consent intent, which only an activity can show; starting it
        // from a receiver's or tile's context needs FLAG_ACTIVITY_NEW_TASK.
        if (VpnService.prepare(context) != null) {
            context.startActivity(new Intent(context, MainActivity.class)
                    .setAction("com.dordarex.client.action.START")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        VeliusVpnService.Companion.send(context, "com.dordarex.client.action.START");
    }
}
