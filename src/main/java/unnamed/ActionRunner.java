/*
 * Runs one of twenty-one small deferred jobs. Each instance pairs an integer kind with a payload,
 * and run() casts the payload to the type that kind expects and performs one action. The jobs
 * include filtering the app list, applying the application locale, loading an emoji typeface with
 * its metadata, tracking the active network, sending lifecycle pause and stop events, settling a
 * side sheet, starting health monitoring and rebinding the guard service. A payload of the wrong
 * type for its kind fails with ClassCastException only when run() executes. Both fields are final,
 * so one runner can be run more than once.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.os.SystemClock;
import android.os.Trace;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.dordarex.client.R;
import com.dordarex.client.core.VeliusVpnService;
import com.dordarex.client.core.VpnGuardService;
import com.dordarex.client.ui.AppSelectionActivity;
import com.dordarex.client.ui.GeoRoutingActivity;
import com.dordarex.client.ui.MainActivity;

import java.nio.MappedByteBuffer;
import java.util.ArrayList;

import org.json.JSONObject;

public final class ActionRunner implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 20 have their own cases, and any other value runs
     * the guard-service branch.
     */
    public final int kind;
    public final Object payload;

    public ActionRunner(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    /**
     * Fetches the font, builds a typeface and a metadata repo from it, and reports either result
     * to the loader's callback while holding the loader's lock. cleanUp runs after success and
     * after failure.
     */
    private final void loadEmojiTypeface() {
        FontMetadataLoader loader = (FontMetadataLoader) this.payload;
        // With no callback registered, the method returns at once without loading and without
        // calling cleanUp.
        synchronized (loader.lock) {
            if (loader.loaderCallback == null) {
                return;
            }
        }
        try {
            FontFileInfo fetchFonts = loader.fetchFont();
            int i = fetchFonts.resultCode;
            if (i == 2) {
                synchronized (loader.lock) {
                }
            }
            // Any result code other than 0 fails the load. The exception is caught below and
            // delivered through onFailed.
            if (i != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + i + ")");
            }
            EmojiMetadataRepo repo;
            try {
                // Each trace section is closed in a finally block, so sections end in reverse
                // order even when a step throws.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                Context context = loader.context;
                FontFileInfo[] fonts = new FontFileInfo[]{fetchFonts};
                TraceUtil.beginSection("TypefaceCompat.createFromFontInfo");
                Typeface typeface;
                try {
                    typeface = TypefaceFactory.IMPL.createFromFontInfo(context, fonts, 0);
                } finally {
                    Trace.endSection();
                }
                MappedByteBuffer buffer = FontFiles.mapReadOnly(loader.context, fetchFonts.uri);
                // Both the mapped file and the typeface are required. A null from either one
                // becomes a failure reported through onFailed.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                Trace.beginSection("EmojiCompat.MetadataRepo.create");
                try {
                    repo = new EmojiMetadataRepo(typeface, MetadataReader.read(buffer));
                } finally {
                    Trace.endSection();
                }
            } finally {
                Trace.endSection();
            }
            // The callback is read again and null-checked under the lock. A null at this point
            // drops the built repo, but cleanUp still runs.
            synchronized (loader.lock) {
                LoaderCallback callback = loader.loaderCallback;
                if (callback != null) {
                    callback.onLoaded(repo);
                }
            }
            loader.cleanUp();
        } catch (Throwable th) {
            synchronized (loader.lock) {
                LoaderCallback callback = loader.loaderCallback;
                if (callback != null) {
                    callback.onFailed(th);
                }
            }
            loader.cleanUp();
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AppSelectionActivity appSelectionActivity = (AppSelectionActivity) this.payload;
                // Filtering is skipped once the activity is finishing.
                if (appSelectionActivity.isFinishing()) {
                    return;
                }
                appSelectionActivity.filterApps(appSelectionActivity.query);
                return;
            case 1:
                String str = (String) this.payload;
                // "system" follows the device locale
                LocaleListHolder localeListHolder = ColorMath.objectsEqual(str, "system") ? LocaleListHolder.EMPTY : LocaleListHolder.forLanguageTags(str);
                // On API 33 and later the locales go to the platform locale manager, and nothing
                // happens if it is unavailable. Earlier versions store and apply the list under
                // the delegate lock, and a list equal to the current request is ignored.
                if (Build.VERSION.SDK_INT >= 33) {
                    Object localeManager = n4.getLocaleManager();
                    if (localeManager != null) {
                        LocaleBridge.setApplicationLocales(localeManager, LocaleFactory.forLanguageTags(localeListHolder.impl.localeList.toLanguageTags()));
                        return;
                    }
                    return;
                } else {
                    if (localeListHolder.equals(n4.requestedLocales)) {
                        return;
                    }
                    synchronized (n4.delegateLock) {
                        n4.requestedLocales = localeListHolder;
                        n4.applyRequestedLocales();
                    }
                    return;
                }
            case 2:
                ((CarouselLayoutManager) this.payload).m0();
                return;
            case 3:
                DeferredRunner deferred = (DeferredRunner) this.payload;
                // The pending task runs once and is then cleared, so a second run does nothing. If
                // the task throws, the field is left set.
                Runnable runnable = deferred.pendingTask;
                if (runnable != null) {
                    runnable.run();
                    deferred.pendingTask = null;
                    return;
                }
                return;
            case 4:
                PostedAction.dispatch((PostedAction) this.payload);
                return;
            case 5:
                ResultHolder resultHolder = (ResultHolder) this.payload;
                // Reports that the selector UI could not be launched to the holder's callback as
                // an error, without retrying.
                resultHolder.getCallback().onError(new GetCredentialExceptionType(2, "Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."));
                return;
            case 6:
                ResultCallback4 resultCallback4 = ((CancellableRequest) this.payload).callback;
                resultCallback4.onError(new CredentialError("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context.", 3));
                return;
            case 7:
                ((DeferredCall) this.payload).run();
                return;
            case 8:
                loadEmojiTypeface();
                return;
            case 9:
                ((CompletionHandler) this.payload).complete(null);
                return;
            case 10:
                GeoRoutingActivity geoRoutingActivity = (GeoRoutingActivity) this.payload;
                // Opens the edit dialog pre-filled with the default name for a new route pack. The
                // callback created here handles what the user enters.
                String string = geoRoutingActivity.getString(R.string.route_pack_new_name);
                geoRoutingActivity.showEditDialog(R.string.route_pack_new, string, null, new RoutingSettingsCallback(geoRoutingActivity, 8));
                return;
            case 11:
                ((Task) this.payload).invoke();
                return;
            case 12:
                ActivityBinding binding = (ActivityBinding) this.payload;
                // The binding is marked handled before the refresh is scheduled. Its host must be
                // a MainActivity or the cast fails.
                binding.handled = true;
                AccountManager.scheduleRefresh((MainActivity) binding.host);
                return;
            case 13:
                ((MainActivity) ((RouteCardBinder) this.payload).ctx).statusRenderer.refreshIfHome();
                return;
            case 14:
                FrameLayout frameLayout = (FrameLayout) this.payload;
                // Detaches the layout only when its parent is a ViewGroup. An unattached view is
                // left as it is.
                ViewParent parent = frameLayout.getParent();
                ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (viewGroup != null) {
                    viewGroup.removeView(frameLayout);
                    return;
                }
                return;
            case 15:
                ((ActionTask3) this.payload).invoke();
                return;
            case 16:
                NetworkMonitor monitor = (NetworkMonitor) this.payload;
                ConnectivityManager connectivityManager = monitor.connectivityManager;
                // Compares the active network with the last one seen. No network clears the stored
                // value and calls onLost on every such run, the same network does nothing, and a
                // different one is stored and passed to onChanged. For example, the sequence A, A,
                // B gives two onChanged calls.
                if (connectivityManager != null) {
                    Network network = connectivityManager.getActiveNetwork();
                    if (network == null) {
                        monitor.currentNetwork = null;
                        monitor.lostCallback.onLost();
                        return;
                    } else {
                        if (network.equals(monitor.currentNetwork)) {
                            return;
                        }
                        monitor.currentNetwork = network;
                        network.toString();
                        monitor.changeCallback.onChanged(network);
                        return;
                    }
                }
                return;
            case 17:
                AppLifecycleOwner tracker = (AppLifecycleOwner) this.payload;
                ConfigData configData = tracker.registry;
                // With no resumed components, ON_PAUSE is sent and recorded. ON_STOP follows only
                // when nothing is started and a pause has been recorded. For example, resumed 0
                // and started 1 gives only ON_PAUSE, while 0 and 0 gives ON_PAUSE then ON_STOP.
                if (tracker.resumedCounter == 0) {
                    tracker.pauseSent = true;
                    configData.handleEvent(LifecycleEvent.ON_PAUSE);
                }
                if (tracker.startedCounter == 0 && tracker.pauseSent) {
                    configData.handleEvent(LifecycleEvent.ON_STOP);
                    tracker.stopSent = true;
                    return;
                }
                return;
            case 18:
                BottomSheetTask bottomSheetTask = (BottomSheetTask) this.payload;
                // The posted flag is cleared first, so a new settle step can be posted while this
                // one runs.
                bottomSheetTask.settlePosted = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) bottomSheetTask.behavior;
                SheetCallbackHolder dragHelper = sideSheetBehavior.i;
                // While the drag helper still has settling to do, the task keeps moving toward
                // targetState. Otherwise the behaviour decides whether to commit the target state.
                if (dragHelper == null || !dragHelper.continueSettling()) {
                    if (sideSheetBehavior.h == 2) {
                        sideSheetBehavior.w(bottomSheetTask.targetState);
                        return;
                    }
                    return;
                } else {
                    bottomSheetTask.continueSettling(bottomSheetTask.targetState);
                    return;
                }
            case 19:
                HealthStarter starter = (HealthStarter) this.payload;
                try {
                    // The bridge is initialised before a sink bound to this starter is installed.
                    // Only then is the health:start request sent with its three boolean options.
                    VeliusCoreBridge.ensureInit(starter.service);
                    VeliusCoreBridge.coreService = new CoreEventSink(9, starter);
                    VeliusCoreBridge.callJson(starter.service, "health:start", new JSONObject().put("probeSeesTunnel", false).put("coreBoundToInterface", false).put("engineErrors", true));
                    return;
                } catch (Exception e) {
                    String message = e.getMessage();
                    Logger2.log("Автомат живости не поднялся: " + String.valueOf(message != null ? (Object) message : (Object) e));
                    return;
                }
            case 20:
                VeliusVpnService.stopEngineNow((VeliusVpnService) this.payload);
                return;
            default:
                VpnGuardService vpnGuardService = (VpnGuardService) this.payload;
                // Acts as a rebind watchdog. If the VPN is no longer wanted the guard stops, and
                // no attempt is recorded.
                ArrayList arrayList = vpnGuardService.connectTimestamps;
                if (!VpnGuardAlarms.isVpnWanted(vpnGuardService)) {
                    vpnGuardService.stopGuard();
                    return;
                }
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // Timestamps rejected by the filter for the current time are dropped before
                // counting.
                kotlin.collections.CollectionsKt.removeAll(arrayList, new ExpiredTimestampFilter(2, elapsedRealtime));
                // three or more recorded attempts: schedule a retry instead of rebinding now
                if (arrayList.size() >= 3) {
                    VpnGuardAlarms.scheduleRetry(vpnGuardService, vpnGuardService.computeRetryDelay());
                    return;
                }
                // Each attempt is recorded before binding. Starting from an empty list, runs one
                // to three bind and leave three entries, and a fourth run in the window schedules
                // a retry.
                arrayList.add(Long.valueOf(elapsedRealtime));
                if (vpnGuardService.guardBound) {
                    // Any existing binding is released first. A failed unbind is ignored and the
                    // flag is still cleared, so bindGuard always starts from an unbound state.
                    try {
                        vpnGuardService.unbindService(vpnGuardService.guardConnection);
                    } catch (Exception ignored) {
                    }
                    vpnGuardService.guardBound = false;
                }
                vpnGuardService.bindGuard();
                return;
        }
    }
}
