package com.dordarex.client;

import com.dordarex.client.core.VeliusVpnService;
import java.util.concurrent.CountDownLatch;
import unnamed.AccountManager;
import unnamed.AccountRegistry;
import unnamed.CoreServiceConnection;
import unnamed.Counter;
import unnamed.SettingsManager;
import unnamed.VeliusCoreBridge;
import unnamed.VpnBridge;
import unnamed.n4;

/** Robolectric keeps statics between tests: each test starts as a fresh process would. */
public final class FreshProcess {
    private FreshProcess() {
    }

    public static void reset() {
        SettingsManager.settings = null;
        SettingsManager.cachedItems = null;
        SettingsManager.cachedVersion = -1L;
        AccountRegistry.cachedState = AccountRegistry.defaultState;
        AccountRegistry.cacheStamp = 0L;
        AccountRegistry.migrationDone = false;
        AccountManager.pending = false;
        Counter.activeTour = null;
        n4.mode = -1;
        n4.activities.clear();
        VeliusCoreBridge.initialized = false;
        VpnBridge.cachedProcessName = null;
        VpnBridge.cachedServiceAlive = false;
        VpnBridge.lastServiceCheckTime = 0L;
        CoreServiceConnection.binder = null;
        CoreServiceConnection.bound = false;
        CoreServiceConnection.connected = new CountDownLatch(1);
        CoreServiceConnection.lastWaitFailure = 0L;
        VeliusVpnService.alwaysOnState = null;
        VeliusVpnService.lockdownState = null;
    }
}
