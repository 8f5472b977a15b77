/*
 * Drives each way the app starts or stops the tunnel under Robolectric: the home power button,
 * direct service commands, the notification action, the quick settings tile, the guard retry
 * receiver, auto-connect at launch and assistant intents, plus the bridge between the UI process
 * and the :vpn service process. Most tests begin with ready(), which signs in through the account
 * core, optionally adds a subscription whose two profiles dial a local ServerSocket, and then
 * marks VPN consent as already granted. Assertions either read the action of the last started
 * service intent through nextServiceAction, or poll ConnectionStateStore through waitFor until the
 * tunnel settles. Because statics outlive a test, signIn resets process state first, and asProcess
 * switches the process name the bridge reads.
 */
package com.dordarex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.dordarex.client.core.ActionReceiver;
import com.dordarex.client.core.VeliusTileService;
import com.dordarex.client.core.VeliusVpnService;
import com.dordarex.client.core.VpnGuardRetryReceiver;
import com.dordarex.client.model.Profile;
import com.dordarex.client.model.SubscriptionItem;
import com.dordarex.client.ui.AssistantActivity;
import com.dordarex.client.ui.MainActivity;
import com.dordarex.client.ui.SettingsPageActivity;
import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;
import unnamed.AccountListener;
import unnamed.AccountRegistry;
import unnamed.ConnectionStateStore;
import unnamed.SettingsManager;
import unnamed.SubscriptionFetcher;
import unnamed.VeliusCoreBridge;
import unnamed.VpnBridge;

/** Connecting from the power button, the service, the notification toggle, the tile, the guard, the assistant. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVpnBuilder.class)
public class ConnectTest {
    /**
     * Intent actions the service is started with; EngineConfigTest reuses them to pick START
     * intents out of the started-service queue.
     */
    static final String START = "com.dordarex.client.action.START";
    static final String STOP = "com.dordarex.client.action.STOP";
    /**
     * Loopback socket the subscription's profiles point at; only set when a test asks for a
     * server, and closed after each test.
     */
    private ServerSocket server;

    /** Signs in through the core as the onboarding screen does; with a server, adds a subscription with two servers on 127.0.0.1. */
    static void signIn(Context app, ServerSocket server) throws Exception {
        // Robolectric keeps the app's statics from test to test but gives each test a new data
        // dir: forget what the last test's process had loaded.
        FreshProcess.reset();
        // Signs in with a fixed key link on every call, with or without a server, so screens that
        // need an account can open.
        AccountRegistry.callRpc(app, "account:login-key", AccountRegistry.buildKeyLink("ABCD-EFGH-JKMN-PQRS", null));
        // With no server the account keeps no subscription, which is the case
        // powerWithoutServerShowsToast relies on for its no-servers toast.
        if (server == null) {
            return;
        }
        // An item with no profiles only serves as the owner passed to parseProfiles; the saved
        // item is built again with the parsed list.
        SubscriptionItem empty = new SubscriptionItem("sub1", "Test", "", true, System.currentTimeMillis(), "", null);
        // The port comes from the bound socket, so every parsed profile dials the socket that
        // ready opened.
        String link = "vless://0b3a2c1e-6f7d-4e8a-9b1c-2d3e4f5a6b7c@127.0.0.1:" + server.getLocalPort()
                + "?type=tcp&security=none#Local";
        // The same link twice, the second with "%202" added to its fragment, yields two profiles
        // that differ only in their name.
        ArrayList<Profile> profiles = SubscriptionFetcher.parseProfiles(app, link + "\n" + link + "%202", empty);
        ArrayList<SubscriptionItem> items = new ArrayList<>();
        items.add(new SubscriptionItem("sub1", "Test", "", true, System.currentTimeMillis(), "", profiles));
        // Saving the list is what makes the profiles visible to later SettingsManager reads and to
        // the service.
        new SettingsManager(app).saveSubscriptions(items, null);
    }

    /**
     * The socket must exist before signIn because the links embed its port; prepare is reset after
     * sign-in, and a test may still override it afterwards, as powerWithoutConsentAsksForIt does.
     */
    private Application ready(boolean withServer) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (withServer) {
            // Port 0 lets the system choose a free port; backlog of 5; bound to loopback only.
            server = new ServerSocket(0, 5, java.net.InetAddress.getByName("127.0.0.1"));
        }
        signIn(app, server);
        // A null prepare result means the VPN consent check reports nothing to ask for, so a power
        // click goes straight to START.
        ShadowVpnService.setPrepareResult(null);
        return app;
    }

    @After
    public void close() throws Exception {
        if (server != null) {
            server.close();
        }
    }

    private static MainActivity home() {
        // setup() runs create, start and resume; idling the main looper then runs posted work so
        // the screen shows the loaded state before a test clicks.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The last action sent to VeliusVpnService (binding the core leaves intents without one). */
    static String nextServiceAction(Application app) {
        // Drains the whole started-service queue and keeps the last non-null action, so the next
        // call sees only newer intents; returns null when no intent carried an action.
        String action = null;
        for (Intent next = shadowOf(app).getNextStartedService(); next != null; next = shadowOf(app).getNextStartedService()) {
            if (next.getAction() != null) {
                action = next.getAction();
            }
        }
        return action;
    }

    @Test
    public void powerWithoutServerShowsToast() throws Exception {
        Application app = ready(false);
        MainActivity activity = home();
        activity.findViewById(R.id.power_button).performClick();
        // ready(false) left no profiles, so the click only shows this toast.
        assertEquals(app.getString(R.string.no_servers_yet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void powerWithoutConsentAsksForIt() throws Exception {
        ready(true);
        // A non-null prepare intent means consent is still missing.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        MainActivity activity = home();
        activity.findViewById(R.id.power_button).performClick();
        // The consent screen is expected as an activity started for result with request code 704.
        assertEquals(704, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Returning RESULT_OK to the activity is what releases the START; nothing before this
        // point is expected to reach the service.
        shadowOf(activity).receiveResult(consent, android.app.Activity.RESULT_OK, null);
        assertEquals(START, nextServiceAction(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void powerWithConsentStarts() throws Exception {
        Application app = ready(true);
        MainActivity activity = home();
        activity.findViewById(R.id.power_button).performClick();
        assertEquals(START, nextServiceAction(app));
    }

    @Test
    public void serviceConnectsAndStops() throws Exception {
        Application app = ready(true);
        MainActivity activity = home();
        // Built directly with START and start id 1; the home activity is kept open to check that
        // its power button follows the service.
        ServiceController<VeliusVpnService> service = Robolectric.buildService(VeliusVpnService.class,
                new Intent(app, VeliusVpnService.class).setAction(START)).create().startCommand(0, 1);
        waitFor(app, true);
        // Reads the persisted file itself to check that the running flag reaches disk, not only
        // the store's reading of it.
        JSONObject saved = new JSONObject(new String(java.nio.file.Files.readAllBytes(
                new File(app.getFilesDir(), "connection-state.json").toPath()), "UTF-8"));
        assertTrue(saved.toString(), saved.getJSONObject("state").getBoolean("running"));
        // Lets the activity observe the new state before its content description is read.
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.action_disconnect),
                activity.findViewById(R.id.power_button).getContentDescription());
        // The same controller receives STOP with start id 2, so the service instance that
        // connected is the one asked to stop.
        service.withIntent(new Intent(app, VeliusVpnService.class).setAction(STOP)).startCommand(0, 2);
        waitFor(app, false);
        ShadowLooper.idleMainLooper();
        assertEquals("off", new ConnectionStateStore(app).currentState().state);
        assertEquals(app.getString(R.string.action_connect),
                activity.findViewById(R.id.power_button).getContentDescription());
    }

    /**
     * Polls up to 200 times with 50 ms sleeps (about 10 s), idling the main looper each round,
     * until the stored state matches active and is not in transition; otherwise fails with the
     * last state and error.
     */
    static void waitFor(Context app, boolean active) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (new ConnectionStateStore(app).currentState().active == active
                    && !new ConnectionStateStore(app).currentState().isTransitioning()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("state " + new ConnectionStateStore(app).currentState().state
                + " " + new ConnectionStateStore(app).currentState().error);
    }

    @Test
    public void notificationToggleStarts() throws Exception {
        Application app = ready(true);
        // onReceive is called directly with the toggle action; with no tunnel running the toggle
        // is expected to send START.
        new ActionReceiver().onReceive(app, new Intent("com.dordarex.client.action.TOGGLE"));
        assertEquals(START, nextServiceAction(app));
    }

    @Test
    public void notificationToggleStopsConnected() throws Exception {
        Application app = ready(true);
        Robolectric.buildService(VeliusVpnService.class,
                new Intent(app, VeliusVpnService.class).setAction(START)).create().startCommand(0, 1);
        waitFor(app, true);
        // Drains START and the binding intents so that the final check sees only what the
        // notification action sends.
        nextServiceAction(app);
        // The connected service's notification is looked up by id 4208; its first action is
        // expected to be the disconnect toggle.
        android.app.Notification shown = shadowOf(app.getSystemService(android.app.NotificationManager.class))
                .getNotification(4208);
        assertEquals(app.getString(R.string.action_disconnect), shown.actions[0].title.toString());
        shown.actions[0].actionIntent.send();
        // Sending the PendingIntent queues its delivery; idling runs it before the queue is read.
        ShadowLooper.idleMainLooper();
        assertEquals(STOP, nextServiceAction(app));
    }

    @Test
    public void tileShowsStateAndToggles() throws Exception {
        Application app = ready(true);
        VeliusTileService tile = Robolectric.buildService(VeliusTileService.class).create().get();
        // onStartListening makes the tile read the current state; nothing has started, so it shows
        // inactive.
        tile.onStartListening();
        assertEquals(android.service.quicksettings.Tile.STATE_INACTIVE, tile.getQsTile().getState());
        tile.onClick();
        assertEquals(START, nextServiceAction(app));
    }

    @Test
    public void guardRestartsWantedTunnel() throws Exception {
        Application app = ready(true);
        ServiceController<VeliusVpnService> service = Robolectric.buildService(VeliusVpnService.class,
                new Intent(app, VeliusVpnService.class).setAction(START)).create().startCommand(0, 1);
        // The vpn-wanted marker is checked before waitFor, so it must be written while handling
        // START, before the connection completes.
        assertTrue(new File(app.getFilesDir(), "vpn-wanted").exists());
        waitFor(app, true);
        // Cleared so that the next started service can only come from the guard receiver.
        shadowOf(app).clearStartedServices();
        // An empty intent is enough: the receiver is expected to start VpnGuardService because the
        // marker says the tunnel is wanted.
        new VpnGuardRetryReceiver().onReceive(app, new Intent());
        assertEquals("com.dordarex.client.core.VpnGuardService",
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        service.withIntent(new Intent(app, VeliusVpnService.class).setAction(STOP)).startCommand(0, 2);
        File marker = new File(app.getFilesDir(), "vpn-wanted");
        // The marker is removed after STOP asynchronously, so this polls up to 100 × 50 ms (5 s)
        // before asserting it is gone.
        for (int i = 0; i < 100 && marker.exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse(marker.exists());
    }

    @Test
    public void autoConnectAtLaunch() throws Exception {
        Application app = ready(true);
        // Stored before the home screen opens, so opening MainActivity alone must send START.
        new SettingsManager(app).setAppBoolean("autoConnect", true);
        home();
        assertEquals(START, nextServiceAction(app));
    }

    @Test
    public void assistantDisconnectRefusedForStranger() throws Exception {
        Application app = ready(true);
        // An ASSIST_DISCONNECT with no identified caller must be refused with a toast and must
        // start no service action.
        Robolectric.buildActivity(AssistantActivity.class,
                new Intent("com.dordarex.client.action.ASSIST_DISCONNECT")).setup();
        assertEquals(app.getString(R.string.assist_off_refused), ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextServiceAction(app));
    }

    @Test
    public void assistantConnects() throws Exception {
        Application app = ready(true);
        Robolectric.buildActivity(AssistantActivity.class,
                new Intent("com.dordarex.client.action.ASSIST_CONNECT")).setup();
        assertEquals(START, nextServiceAction(app));
    }

    /** Runs the rest of the test as the given process of the app ("" the UI one, ":vpn" the service's). */
    static void asProcess(Application app, String suffix) {
        // Clearing the cached name makes VpnBridge read the new process name instead of keeping
        // the one from an earlier call.
        ShadowApplication.setProcessName(app.getPackageName() + suffix);
        VpnBridge.cachedProcessName = null;
    }

    @Test
    public void coreCallsReachTheServiceCore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No ready() here: the test signs in itself, through the binder path under test.
        FreshProcess.reset();
        // The :vpn process runs, and its service hands out its core's binder.
        ActivityManager.RunningAppProcessInfo vpn = new ActivityManager.RunningAppProcessInfo(app.getPackageName() + ":vpn", 2, null);
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(java.util.Collections.singletonList(vpn));
        // A device up for a minute (the bridge's waits count from uptime).
        ShadowSystemClock.advanceBy(java.time.Duration.ofMinutes(1));
        // The CORE action asks the service for its core binder rather than a normal start.
        Intent bind = new Intent(app, VeliusVpnService.class).setAction("com.dordarex.client.core.CORE");
        IBinder core = Robolectric.buildService(VeliusVpnService.class).create().get().onBind(bind);
        // A one-element array so the anonymous Binder can count the transactions the core
        // answered.
        int[] served = {0};
        // Binding with this intent yields a Binder that forwards each transaction to the service's
        // core and counts those it answered.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                boolean answered = core.transact(code, data, reply, flags);
                served[0] += answered ? 1 : 0;
                return answered;
            }
        });
        offMainThread(() -> AccountRegistry.callRpc(app, "account:login-key", AccountRegistry.buildKeyLink("ABCD-EFGH-JKMN-PQRS", null)));
        // Exactly one answered transaction: the sign-in went through the service's core once.
        assertEquals(1, served[0]);
        assertTrue(AccountRegistry.hasAccounts(app));
        // The sign-in's refresh of the account's list reports to the core from a thread of its own: it ends first.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Waits up to 10 s for each thread of that name, so its own report to the core cannot
            // land in the count checked after the second sign-in.
            if (t.getName().equals("velius-sub-telemetry")) t.join(10_000);
        }
        // A caller of another uid is refused by the service's core: the UI process (whose own
        // core is not up yet) falls back to it.
        VeliusCoreBridge.initialized = false;
        // One above this process's uid, so the service's core sees a foreign caller and refuses.
        ShadowBinder.setCallingUid(android.os.Process.myUid() + 1);
        offMainThread(() -> AccountRegistry.callRpc(app, "account:login-key", AccountRegistry.buildKeyLink("ABCD-EFGH-JKMN-PQRS", null)));
        // Still 1: the refused call is not counted, and the fallback brings up the UI process's
        // own core, which sets initialized.
        assertEquals(1, served[0]);
        assertTrue(VeliusCoreBridge.initialized);
    }

    /** Runs a core call on a worker, as the app does, while the main looper delivers the service connection. */
    private static void offMainThread(java.util.concurrent.Callable<?> call) throws Exception {
        // The call runs on its own thread because the service connection is delivered on the main
        // looper, which this thread must keep idling.
        java.util.concurrent.FutureTask<?> task = new java.util.concurrent.FutureTask<>(call);
        new Thread(task).start();
        // The bridge waits a second for the connection: the looper is run often within it.
        for (int i = 0; i < 2000 && !task.isDone(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(2);
        }
        // Rethrows the call's failure wrapped in an ExecutionException, or throws a
        // TimeoutException if it is still running one second later.
        task.get(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void vpnProcessReportsReachTheUi() throws Exception {
        Application app = ready(true);
        // Before any service runs, the UI process sees no live service.
        assertFalse(VpnBridge.isServiceAlive(app));
        // Each state the service saves in :vpn sends the live status.
        asProcess(app, ":vpn");
        ServiceController<VeliusVpnService> service = Robolectric.buildService(VeliusVpnService.class,
                new Intent(app, VeliusVpnService.class).setAction(START)).create().startCommand(0, 1);
        waitFor(app, true);
        asProcess(app, "");
        assertTrue(VpnBridge.isServiceAlive(app));
        // The UI asks the running service for a ping; its result comes back and is stored.
        Profile first = new SettingsManager(app).getAllProfiles().get(0);
        // Asks the running service to ping the first profile; true means the request was sent
        // rather than done locally.
        assertTrue(VeliusVpnService.Companion.tryStartPing(app, new String[] {first.id}, true));
        Intent ping = shadowOf(app).getNextStartedService();
        // Skips the binding and START intents still queued ahead of the PING.
        while (!"com.dordarex.client.action.PING".equals(ping.getAction())) {
            ping = shadowOf(app).getNextStartedService();
        }
        asProcess(app, ":vpn");
        // The PING is delivered as the :vpn process, with start id 2, to the same service
        // instance.
        service.withIntent(ping).startCommand(0, 2);
        // Polls up to 200 × 50 ms until the stored latency of that profile is positive.
        for (int i = 0; i < 200 && latency(app, first.id) <= 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(latency(app, first.id) > 0);
        // An account event of the service's core reaches the UI's listeners.
        AccountRegistry.callRpc(app, "account:login-key", AccountRegistry.buildKeyLink("ABCD-EFGH-JKMN-PQRS", null));
        asProcess(app, "");
        ArrayList<String> heard = new ArrayList<>();
        // The listener is added after the call; the event waits on the main looper and is
        // delivered by the idle below.
        AccountRegistry.listeners.add((AccountListener) (name, data) -> heard.add(name));
        ShadowLooper.idleMainLooper();
        assertTrue(heard.toString(), heard.contains("account:state"));
    }

    private static long latency(Context app, String id) {
        // Linear scan; a missing profile gives 0, the same as a profile not yet measured.
        for (Profile p : new SettingsManager(app).getAllProfiles()) {
            if (p.id.equals(id)) {
                return p.latencyMs;
            }
        }
        return 0L;
    }

    @Test
    public void settingsShowAlwaysOnAndLockdown() throws Exception {
        Application app = ready(false);
        Intent page = new Intent(app, SettingsPageActivity.class).putExtra("page", "alwayson");
        // Opened before any service was created, so the page can only show the state as unknown.
        View unknown = Robolectric.buildActivity(SettingsPageActivity.class, page).setup().get().getWindow().getDecorView();
        assertTrue(hasText(unknown, app.getString(R.string.alwayson_state_unknown)));
        // The service reads the system's always-on and lockdown settings (both off here).
        Robolectric.buildService(VeliusVpnService.class).create();
        // A new activity instance reads the values the service just recorded.
        View known = Robolectric.buildActivity(SettingsPageActivity.class, page).setup().get().getWindow().getDecorView();
        assertTrue(hasText(known, app.getString(R.string.alwayson_state_off)));
        assertTrue(hasText(known, app.getString(R.string.alwayson_lockdown_off)));
    }

    static boolean hasText(View v, String text) {
        // contentEquals compares any CharSequence, so styled text matches as long as its
        // characters are equal.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        // Depth-first over children; the instanceof check in the loop condition keeps plain views
        // from being cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void assistantFeatureOpensTab() throws Exception {
        Application app = ready(false);
        // The assistant is expected to start MainActivity for the "Settings" feature instead of
        // acting itself.
        AssistantActivity assistant = Robolectric.buildActivity(AssistantActivity.class,
                new Intent().putExtra("feature", "Settings")).setup().get();
        Intent opened = shadowOf(assistant).getNextStartedActivity();
        // Building MainActivity from the intent the assistant started checks that the intent alone
        // selects the tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        // Advances the main looper 400 ms so navigation posted with a delay runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertEquals("settings", main.bottomNavController.currentRoute);
    }
}
