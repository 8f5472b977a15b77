/*
 * Runs one background job, chosen by the task number given at construction. The jobs cover account
 * watch calls through VeliusCoreBridge, per-app locale handoff, flushing EventBatcher's pending
 * list, staged profile writing, account and widget refreshes, settings work, update installation
 * and job scheduling. Some tasks chain: task 6 posts task 7 to the main looper after a delay, and
 * task 7 runs task 8 on a new one-thread executor. Many jobs catch their own failures, but tasks
 * such as 4, 5 and 12 let exceptions reach whoever calls run.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;

import com.dordarex.client.core.VeliusWidgetUpdater;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

// Runs one of several background jobs, selected by task.
public final class BackgroundTask implements Runnable {

    public final int task;
    public final Context context;

    public BackgroundTask(Context context, int task) {
        this.task = task;
        this.context = context;
    }

    /**
     * The owner argument is ignored; only context and task are kept.
     */
    public BackgroundTask(Object owner, Context context, int task) {
        this.task = task;
        this.context = context;
    }

    /**
     * Task 12 is the default, and reading INSTANCE loads AccountManager before run.
     */
    public BackgroundTask(Context context) {
        this.task = 12;
        this.context = context;
    }

    @Override
    public void run() {
        switch (this.task) {
            // Turns off the "screen" owner's account watch; any failure, including building the
            // JSON, is dropped.
            case 0: {
                try {
                    JSONObject request = new JSONObject().put("owner", "screen").put("on", false);
                    VeliusCoreBridge.callJson(context, "account:watch", request);
                } catch (Throwable ignored) {
                }
                return;
            }
            case 1: {
                // Both calls share one try block, so if account:start throws, the screen watch is
                // never turned on.
                try {
                    VeliusCoreBridge.callEmpty(context, "account:start");
                    JSONObject request = new JSONObject().put("owner", "screen").put("on", true);
                    VeliusCoreBridge.callJson(context, "account:watch", request);
                } catch (Throwable ignored) {
                }
                return;
            }
            // The quiet and watch requests are in separate try blocks, so a failed quiet call
            // still lets the service watch be turned off.
            case 2: {
                try {
                    JSONObject request = new JSONObject().put("on", false);
                    VeliusCoreBridge.callJson(context, "account:quiet", request);
                } catch (Throwable ignored) {
                }
                try {
                    JSONObject request = new JSONObject().put("owner", "service").put("on", false);
                    VeliusCoreBridge.callJson(context, "account:watch", request);
                } catch (Throwable ignored) {
                }
                return;
            }
            case 3: {
                // Hands locales stored by the app to the framework once, then enables the holder service.
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= 33) {
                    ComponentName holder = new ComponentName(context,
                            "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // State 1 is PackageManager's enabled state, which this block sets at its end,
                    // so the handoff runs only while the holder is in any other state.
                    if (context.getPackageManager().getComponentEnabledSetting(holder) != 1) {
                        AppLocaleList locales;
                        if (sdk >= 33) {
                            Object localeManager = LocaleDelegate.localeManager();
                            if (localeManager != null) {
                                LocaleList list = LocaleManagerApi33.getApplicationLocales(localeManager);
                                locales = new AppLocaleList(new PlatformLocaleListImpl(list));
                            } else {
                                locales = AppLocaleList.EMPTY;
                            }
                        } else {
                            locales = LocaleDelegate.requestedLocales;
                            if (locales == null) {
                                locales = AppLocaleList.EMPTY;
                            }
                        }
                        // Stored locales are applied only when the framework reports no app
                        // locales, so a choice already held by the framework is not overwritten.
                        if (locales.impl.localeList.isEmpty()) {
                            String stored = LocaleStorage.readLocales(context);
                            Object localeService = context.getSystemService(Context.LOCALE_SERVICE);
                            if (localeService != null) {
                                LocaleManagerApi33.setApplicationLocales(localeService,
                                        LocaleListApi24.forLanguageTags(stored));
                            }
                        }
                        // Enables the holder with the don't-kill-app flag; from then on the check
                        // above skips this whole block.
                        context.getPackageManager().setComponentEnabledSetting(holder, 1, 1);
                    }
                }
                // Set on every path, including SDK levels below 33 and a holder that is already
                // enabled.
                LocaleDelegate.frameworkSyncChecked = true;
                return;
            }
            case 4:
                LocaleDelegate.syncLocales(context);
                return;
            case 5: {
                // The copy, the clear and the flag reset all happen under the list's lock, so
                // events added while sending go to a fresh list and can schedule a new flush;
                // sending runs outside the lock.
                ArrayList pending = EventBatcher.pending;
                ArrayList batch;
                synchronized (pending) {
                    batch = new ArrayList<>(pending);
                    pending.clear();
                    EventBatcher.flushScheduled = false;
                }
                if (!batch.isEmpty()) {
                    EventBatcher.send(context, batch);
                }
                return;
            }
            case 6: {
                Handler handler = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? AsyncHandlers.create(Looper.getMainLooper())
                        : new Handler(Looper.getMainLooper());
                // Math.max(1000, 1) is 1000, so the delay is 0 to 999 ms; with the added 5000,
                // task 7 runs 5000 to 5999 ms after this post.
                int delay = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new BackgroundTask(context, 7), delay + 5000);
                return;
            }
            case 7:
                // A core size of 0 and a keep-alive of 0 let the single worker thread end once
                // task 8 is done; each run of task 7 builds a new executor.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue())
                        .execute(new BackgroundTask(context, 8));
                return;
            case 8:
                ProfileWriter.write(context, new ProfileExecutor(), ProfileWriter.defaultCallback, false);
                return;
            case 9: {
                OnceInitializer.init(context);
                return;
            }
            case 10: {
                AccountManager refresher = AccountManager.INSTANCE;
                try {
                    refresher.publishUpdate(context);
                } catch (Throwable ignored) {
                }
                return;
            }
            case 11: {
                AccountManager refresher = AccountManager.INSTANCE;
                try {
                    refresher.publishUpdate(context);
                } catch (Throwable ignored) {
                }
                return;
            }
            // Same refresh as tasks 10 and 11, but here a failure in publishUpdate propagates
            // instead of being dropped.
            case 12: {
                AccountManager refresher = AccountManager.INSTANCE;
                refresher.publishUpdate(context);
                return;
            }
            case 13: {
                // Only RuntimeException is caught; Errors still propagate.
                try {
                    VeliusWidgetUpdater.updateAll(context);
                } catch (RuntimeException ignored) {
                }
                return;
            }
            case 14: {
                try {
                    new SettingsManager(context).load();
                } catch (Exception e) {
                    ChainUtil.log("\u043f\u0440\u0435\u0434\u0437\u0430\u0433\u0440\u0443\u0437\u043a\u0430: ",
                            e.getMessage(), "SettingsStore");
                }
                return;
            }
            case 15: {
                SettingsStore.normalizeSettings(context);
                return;
            }
            case 16: {
                try {
                    UpdateInfo info = AppUpdater.loadState(context);
                    // Installs only if an update is available, isNewerReady accepts its version,
                    // and SilentUpdater reports it either due or idle; any Exception is logged and
                    // dropped.
                    if (info.available && AppUpdater.isNewerReady(context, info.version)
                            && (SilentUpdater.isDue(context, info) || SilentUpdater.isIdle(context))) {
                        SilentUpdater.install(context, info);
                    }
                } catch (Exception e) {
                    Logger2.log("\u0422\u0438\u0445\u043e\u0435 \u043e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u0435 \u043d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c: "
                            + e.getMessage());
                }
                return;
            }
            case 17:
                BackgroundJobs.schedule(context);
                return;
            // Unknown task numbers behave like 17, so a task of 99 also schedules the background
            // jobs.
            default:
                BackgroundJobs.schedule(context);
                return;
        }
    }
}
