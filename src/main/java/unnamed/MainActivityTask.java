/*
 * Dispatches one of several MainActivity startup and refresh actions; caseId is fixed at
 * construction and picks the action. One class serves many posted callbacks. Each case reads
 * activity fields and hands work to a controller, a background thread or the activity's handler,
 * then returns. Cases 0 to 11 each do their own work. Any other id runs the default branch: it
 * releases a latch, forwards queued actions and renders the server list once it is ready.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.dordarex.client.core.VeliusVpnService;
import com.dordarex.client.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

public final class MainActivityTask implements Runnable {
    /**
     * Chooses the branch in run; ids outside 0 to 11 fall through to the default branch.
     */
    public final int caseId;
    public final MainActivity activity;

    public MainActivityTask(MainActivity activity, int caseId) {
        this.caseId = caseId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        List<String> list;
        List pending;
        switch (caseId) {
            case 0:
                // The shared pending flag is set before scheduling, so a later run finds it true
                // and does not schedule a second refresh.
                if (!AccountManager.pending) {
                    AccountManager.pending = true;
                    AccountManager.scheduleRefresh(activity);
                    return;
                }
                return;
            case 1:
                PingController refreshTaskHolder = activity.pingScheduler;
                list = refreshTaskHolder.activity.getSettings().getPendingItems();
                // Starts no background work when the settings report nothing pending.
                if (list.isEmpty()) {
                    return;
                }
                BackgroundExecutor.start("acme-after-update", new ListTask(1, refreshTaskHolder, list), 23);
                return;
            case 2:
                activity.pingScheduler.pingAllProfiles();
                return;
            case 3:
                VpnModeController vpnModeController = activity.accountGate;
                AccountListener accountListener = (AccountListener) vpnModeController.state;
                // addIfAbsent stops the same listener from being registered twice if this case
                // runs again.
                AccountRegistry.listeners.addIfAbsent(accountListener);
                Context applicationContext = ((MainActivity) vpnModeController.host).getApplicationContext();
                // Account start-up runs on its own thread named "account-start", off the main
                // thread.
                new Thread(new BackgroundTask(applicationContext, 1), "account-start").start();
                return;
            case 4:
                // Runs the activity's idle task 900 ms later on its handler.
                activity.handler.postDelayed(activity.idleTask, 900);
                return;
            case 5:
                OnboardingHelper onboardingHelper = activity.onboardingHelper;
                AppUpdater.scheduleCheck(onboardingHelper.owner, new CallbackDispatcher2(0, onboardingHelper));
                return;
            case 6:
                GeoDataUtils.downloadGeoAsync(activity, false, new GeoUpdateLog());
                return;
            case 7:
                TunnelStatus status = activity.getStateStore().currentState();
                // Resumes only when the tunnel is neither active nor in a transition.
                if (status.active || status.isTransitioning()) {
                    return;
                }
                activity.nanoController.resume();
                return;
            case 8:
                VeliusVpnService.Companion.send(activity, "com.dordarex.client.action.START");
                return;
            case 9:
                View view = activity.homeScreen;
                // The tour needs the home view to exist and the bottom navigation to be on the
                // "home" route.
                if (view == null || !activity.bottomNavController.currentRoute.equals("home")) {
                    return;
                }
                TourOverlay.show(activity, view);
                return;
            case 10:
                TierManager.request(new TierCallback(activity, 1));
                return;
            case 11:
                Context applicationContext2 = activity.getApplicationContext();
                // Throws a NullPointerException right away if the application context is null.
                applicationContext2.getClass();
                // Attestation is considered only when a home account exists and the loaded account
                // data lists the "auth.attest" feature.
                if (AccountRegistry.getHomeAccountId(applicationContext2) != null
                        && AccountRegistry.loadAccounts(applicationContext2).features.contains("auth.attest")) {
                    String accountId = AccountRegistry.getHomeAccountId(applicationContext2);
                    if (accountId == null) {
                        accountId = "";
                    }
                    AccountEntry entry = AccountRegistry.findAccount(applicationContext2, accountId);
                    String session = entry != null ? entry.sessionId : null;
                    // A missing account entry or a null session becomes "", so the comparison
                    // below still has a value.
                    if (session == null) {
                        session = "";
                    }
                    SharedPreferences sharedPreferences = applicationContext2.getSharedPreferences("velius_attest", Context.MODE_PRIVATE);
                    // Skips the work when the session saved under "session" in the velius_attest
                    // preferences equals the current one. Attestation therefore starts once for
                    // each new session.
                    if (ColorMath.objectsEqual(sharedPreferences.getString("session", null), session)) {
                        return;
                    }
                    new Thread(new TaskRunner2(applicationContext2, sharedPreferences, session, 2), "acme-attest").start();
                    return;
                }
                return;
            default:
                // Counts down a shared latch before anything else, so the count drops on every
                // pass through this branch.
                Logger2.readyLatch.countDown();
                ArrayList arrayList = activity.pendingActions;
                HomeServerList homeServerList = activity.homeRenderer;
                pending = CollectionUtils.toList(arrayList);
                arrayList.clear();
                // Queued actions go to a DispatchRunnable posted 300 ms later, but only while the
                // activity is neither finishing nor destroyed.
                if (!pending.isEmpty() && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.handler.postDelayed(new DispatchRunnable(activity, 22, pending), 300L);
                }
                // Clearing completed makes each finished build render at most once. The flag is
                // cleared and the mark is logged even when rendering is skipped because the home
                // view is missing or the activity is closing.
                if (homeServerList.completed) {
                    homeServerList.completed = false;
                    View homeScreen = activity.homeScreen;
                    if (homeScreen != null) {
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            homeScreen = null;
                        }
                        if (homeScreen != null) {
                            homeServerList.renderServers(homeScreen);
                        }
                    }
                    StartupLogger.mark("список серверов собран");
                    return;
                }
                return;
        }
    }
}
