/*
 * Runs one of several deferred actions, chosen by the integer kind given to the constructor,
 * against a target and payload whose types depend on that kind. Every case casts target to the
 * type it expects, so pairing a kind with the wrong objects fails with ClassCastException only
 * when run is called. Cases cover running a dialog action once, applying a typeface, copying a
 * proxy URI, removing a subscription, checking and parsing a link on a background thread, applying
 * account results, update and refresh notices, a subscription refresh pass, a health-check step, a
 * failed download, starting an activity, and an IPv6 check.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Toast;

import com.dordarex.client.R;
import com.dordarex.client.core.VeliusVpnService;
import com.dordarex.client.model.Profile;
import com.dordarex.client.model.SubscriptionItem;
import com.dordarex.client.ui.MainActivity;
import com.dordarex.client.ui.ServerConfigActivity;
import com.dordarex.client.ui.SettingsPageActivity;
import com.dordarex.client.ui.UpdateActivity;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TaskRunnable implements Runnable {
    /**
     * Kinds 0 to 12 select a case in run; any other value falls through to the default IPv6 check.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Argument order is target, kind, payload, which differs from the field order.
     */
    public TaskRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                DialogState dialog = (DialogState) target;
                Provider provider = (Provider) payload;
                // run the action only once
                if (!dialog.dismissed) {
                    // The flag is set before invoking, so a run that re-enters from inside the
                    // provider sees it set and does not invoke a second time.
                    dialog.dismissed = true;
                    provider.invoke();
                }
                return;
            }
            case 1:
                ((TypefaceCallback) target).apply((android.graphics.Typeface) payload);
                return;
            case 2: {
                ServerConfigActivity context = (ServerConfigActivity) target;
                String proxyUri = (String) payload;
                ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("velius", proxyUri));
                }
                String msg = context.getString(R.string.proxy_copied);
                // The toast shows even when no clipboard service was returned.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                return;
            }
            case 3: {
                ServerConfigActivity activity = (ServerConfigActivity) target;
                Profile p = (Profile) payload;
                SettingsManager s = activity.settings;
                if (s == null) {
                    ColorMath.throwUninitialized("settings");
                    // Unreachable if throwUninitialized throws; otherwise it keeps execution from
                    // continuing with null settings.
                    throw null;
                }
                s.removeSubscription(p.subscriptionId);
                // The activity closes only after the subscription is removed, and only when
                // settings exist.
                activity.finish();
                return;
            }
            case 4: {
                EditText field = (EditText) target;
                SettingsPageActivity activity = (SettingsPageActivity) payload;
                String link = StringHelpers.trim(field.getText().toString()).toString();
                // The same callback gets null directly for an invalid link and is handed to the
                // parse task for a valid one.
                ActionCallback callback = new ActionCallback(activity, link, 9);
                if (!LinkChecker.isLinkValid(link)) {
                    callback.onResult(null);
                } else {
                    Context appContext = activity.getApplicationContext();
                    // A main-looper Handler gives the worker thread a way to reach the UI thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    // resolve the link off the main thread
                    Thread thread = new Thread(new LinkParseTask(appContext, link, handler, activity, callback),
                            "velius-link");
                    // As a daemon, this thread does not keep the process's JVM alive on its own.
                    thread.setDaemon(true);
                    thread.start();
                }
                return;
            }
            case 5: {
                SettingsPageActivity activity = (SettingsPageActivity) target;
                Object result = payload;
                // Cleared before the finishing check, so a later load can be requested even if
                // this result is discarded.
                activity.accountLoadRequested = false;
                if (!activity.isFinishing()) {
                    // A non-Failure result replaces accountInfo; when exceptionOrNull reports an
                    // exception the failure flag is set, and the page re-renders in both cases.
                    if (!(result instanceof Failure)) {
                        activity.accountInfo = (JSONObject) result;
                    }
                    if (ResultUtils.exceptionOrNull(result) != null) {
                        activity.accountLoadFailed = true;
                    }
                    activity.renderPage();
                }
                return;
            }
            case 6: {
                UpdateInfo u = (UpdateInfo) target;
                UpdateNotifier ah = (UpdateNotifier) payload;
                MainActivity activity = ah.activity;
                // Both conditions must hold to show the update sheet; otherwise the user gets a
                // no-update toast.
                if (u.available && AppUpdater.isNewerReady(activity, u.version)) {
                    OnboardingHelper sheet = activity.onboardingHelper;
                    // These getClass calls act as null checks: a null value throws
                    // NullPointerException here rather than later.
                    sheet.getClass();
                    Context ctx = sheet.context;
                    // The declined entry is reset before the sheet is shown, so an earlier decline
                    // does not carry over to this update.
                    ctx.getSharedPreferences("velius_update_state", Context.MODE_PRIVATE).edit()
                            .putString("declined", "").apply();
                    sheet.showUpdate(u);
                } else {
                    String msg = activity.getString(R.string.update_none);
                    msg.getClass();
                    UiUtils.showToast(activity, msg);
                }
                return;
            }
            case 7: {
                ColorAnimator fm = (ColorAnimator) target;
                SubscriptionItem item = (SubscriptionItem) payload;
                MainActivity activity = (MainActivity) fm.activity;
                Object[] args = new Object[]{item.name};
                // The subscription name fills the format argument of the refreshed toast before
                // the current screen is redrawn.
                String msg = activity.getString(R.string.toast_refreshed, args);
                msg.getClass();
                UiUtils.showToast(activity, msg);
                activity.renderCurrentScreen();
                return;
            }
            case 8: {
                ColorAnimator fm = (ColorAnimator) target;
                String msg = (String) payload;
                UiUtils.showToast((MainActivity) fm.activity, msg);
                return;
            }
            case 9: {
                Context app = (Context) target;
                CallbackDispatcher2 callback = (CallbackDispatcher2) payload;
                // The running flag is cleared in finally whatever happens, so a failed or
                // interrupted pass does not block the next refresh.
                AtomicBoolean synchronTimer = RefreshState.running;
                try {
                    app.getClass();
                    // A null token ends the pass with no request and no change to stored state.
                    String token = RefreshState.acquireToken(app);
                    if (token != null) {
                        SharedPreferences sp = app.getSharedPreferences("velius_subscription_refresh", Context.MODE_PRIVATE);
                        // done_at reads as 0 when never stored.
                        long doneAt = sp.getLong("done_at", 0L);
                        SettingsManager s = new SettingsManager(app);
                        ArrayList<SubscriptionItem> subs = s.getSubscriptionItems();
                        RefreshCommand com = SubscriptionApi.refreshCommand(app, token, doneAt, subs);
                        if (com != null) {
                            ArrayList<String> toUpdate = com.staleIds;
                            if (!toUpdate.isEmpty()) {
                                // Sleeping blocks whichever thread runs this case for delayMs; an
                                // InterruptedException is swallowed by the catch below.
                                Thread.sleep(com.delayMs);
                                ArrayList<SubscriptionItem> targets = new ArrayList<>();
                                // Items are picked by id in subs order, and duplicate ids in
                                // staleIds add nothing extra: subs [a, b, c] with staleIds [c, a]
                                // gives targets [a, c].
                                for (SubscriptionItem item : subs) {
                                    if (toUpdate.contains(item.id)) targets.add(item);
                                }
                                // The selected items and the command are posted to RefreshState's
                                // handler together with the callback, rather than handled on this
                                // thread.
                                RefreshState.handler.post(new TaskRunner2(callback, targets, com, 16));
                            } else {
                                Context appCtx = app.getApplicationContext();
                                SharedPreferences prefs = appCtx.getSharedPreferences(
                                        "velius_subscription_refresh", 0);
                                // With nothing stale, only the command's doneAt is saved and the
                                // callback is not used.
                                prefs.edit().putLong("done_at", com.doneAt).apply();
                            }
                        }
                    }
                } catch (Exception ignored) {
                } finally {
                    synchronTimer.set(false);
                }
                return;
            }
            case 10: {
                HealthCheckHolder vm = (HealthCheckHolder) target;
                JSONObject chain = (JSONObject) payload;
                try {
                    VeliusVpnService service = vm.service;
                    chain.getClass();
                    // The chain JSON goes through the core bridge as a health step; optJSONArray
                    // yields null when the response has no actions array, and that null is passed
                    // on as is.
                    JSONObject res = VeliusCoreBridge.callJson(service, "health:step", chain);
                    JSONArray actions = res.optJSONArray("actions");
                    vm.executeActions(actions);
                } catch (Exception ex) {
                    String inf = ex.getMessage();
                    // getMessage can be null, so toString supplies a readable fallback for the log
                    // line.
                    if (inf == null) inf = ex.toString();
                    StringBuilder b = new StringBuilder("Автомат живости: ");
                    b.append(inf);
                    Logger2.log(b.toString());
                }
                return;
            }
            case 11: {
                UpdateActivity activity = (UpdateActivity) target;
                Exception error = (Exception) payload;
                // Clearing downloadStarted lets a later attempt begin again, and the FAILED state
                // is recorded even when the activity is finishing and no render happens.
                activity.downloadStarted = false;
                activity.state = UpdateState.FAILED;
                String inf = error.getMessage();
                if (inf == null) inf = error.toString();
                StringBuilder b = new StringBuilder("Обновление не скачалось: ");
                b.append(inf);
                Logger2.log(b.toString());
                if (!activity.isFinishing()) activity.renderState();
                return;
            }
            case 12:
                ((Activity) target).startActivity((android.content.Intent) payload);
                return;
            default:
                // Handles every kind outside 0 to 12, passing the flag and the string to the
                // service's IPv6 check.
                VeliusVpnService.resolveHasIpv6((AtomicBoolean) target, (String) payload);
                return;
        }
    }
}
