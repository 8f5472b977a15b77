/*
 * Runs when the guard's alarm fires and restarts VpnGuardService only while the tunnel is still
 * wanted. If starting the service throws, it sets the retry alarm again for 300000 ms, which is
 * five minutes.
 */
package com.dordarex.client.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.VpnGuardAlarms;

/** The guard's alarm (4211, 4212): restarts the guard while the tunnel is still wanted. */
public final class VpnGuardRetryReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!VpnGuardAlarms.isVpnWanted(context)) {
            return;
        }
        try {
            context.startService(new Intent(context, VpnGuardService.class));
        } catch (RuntimeException e) {
            VpnGuardAlarms.scheduleRetry(context, 300000L);
        }
    }
}
