package com.dordarex.client;

import com.dordarex.client.core.VeliusVpnService;
import com.google.android.gms.auth.api.identity.internal.SavedPasswords;
import java.util.concurrent.CountDownLatch;
import unnamed.AccountManager;
import unnamed.AccountRegistry;
import unnamed.CabinetLinkOpener;
import unnamed.ColorAnimator;
import unnamed.CoreServiceConnection;
import unnamed.Counter;
import unnamed.DownloadState;
import unnamed.Logger2;
import unnamed.NanoAssistant;
import unnamed.Registry;
import unnamed.SettingsManager;
import unnamed.SubscriptionApi;
import unnamed.TierManager;
import unnamed.TrustedDomains;
import unnamed.VeliusCoreBridge;
import unnamed.VpnBridge;
import unnamed.n4;

/** Robolectric keeps statics between tests: each test starts as a fresh process would. */
public final class FreshProcess {
    private FreshProcess() {
    }

    public static void reset() {
        // The screen-model work the last test left behind ends before its results are forgotten.
        java.util.concurrent.Future<?> queued = AccountManager.scheduled;
        if (queued != null) queued.cancel(false);
        try {
            AccountManager.scheduler.submit(() -> { }).get();
            // So do its list refreshes: one left running would store its list into this test's settings.
            awaitRefreshes();
        } catch (Exception ignored) {
        }
        SettingsManager.settings = null;
        SettingsManager.cachedItems = null;
        SettingsManager.cachedVersion = -1L;
        AccountRegistry.cachedState = AccountRegistry.defaultState;
        AccountRegistry.cacheStamp = 0L;
        AccountRegistry.migrationDone = false;
        AccountManager.pending = false;
        AccountManager.catalog = null;
        AccountManager.live = null;
        VeliusVpnService.alwaysOnState = null;
        VeliusVpnService.lockdownState = null;
        AccountManager.lastSignature = 0;
        unnamed.LanguageTracker.currentPlace = null;
        unnamed.LanguageTracker.network = null;
        unnamed.LanguageTracker.nextCheckAt = 0L;
        unnamed.Registry.lastPingTimes.clear();
        // The last test's activities are never stopped: their listeners would render (and read
        // settings) in that test's files.
        AccountManager.listeners.clear();
        unnamed.Registry.listeners.clear();
        AccountRegistry.listeners.clear();
        unnamed.TierManager.listeners.clear();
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
        TierManager.probeSet = null;
        TierManager.status = DownloadState.UNKNOWN;
        TierManager.candidates.clear();
        TierManager.lastError = "";
        TierManager.measureTarget = null;
        NanoAssistant.history.clear();
        NanoAssistant.hintCache.clear();
        SavedPasswords.clear();
        VpnBridge.cachedProcessName = null;
        VpnBridge.cachedServiceAlive = false;
        VpnBridge.lastServiceCheckTime = 0L;
        CoreServiceConnection.binder = null;
        CoreServiceConnection.bound = false;
        CoreServiceConnection.connected = new CountDownLatch(1);
        CoreServiceConnection.lastWaitFailure = 0L;
        TrustedDomains.trusted = new java.util.LinkedHashSet<>(TrustedDomains.builtIn);
        CabinetLinkOpener.openingInProgress.set(false);
    }

    /** Waits for the app's background list refreshes that are running now. */
    static void awaitRefreshes() throws InterruptedException {
        java.util.List<String> names = java.util.Arrays.asList("velius-due-refresh", "velius-refresh-stamp",
                "acme-after-update", "vpn-auto-refresh", "velius-sub-refresh");
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (names.contains(t.getName())) t.join(10_000);
        }
    }
}
