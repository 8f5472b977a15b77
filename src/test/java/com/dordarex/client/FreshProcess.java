package com.dordarex.client;

import unnamed.AccountManager;
import unnamed.AccountRegistry;
import unnamed.ColorAnimator;
import unnamed.Counter;
import unnamed.Logger2;
import unnamed.Registry;
import unnamed.SettingsManager;
import unnamed.SubscriptionApi;
import unnamed.VeliusCoreBridge;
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
        ColorAnimator.lastRefreshAt = 0;
        SubscriptionApi.dueHours.clear();
        // The last test's screens stay registered and would render this test's state with their own files.
        AccountManager.listeners.clear();
        AccountRegistry.listeners.clear();
        Registry.listeners.clear();
        Logger2.listeners.clear();
    }
}
