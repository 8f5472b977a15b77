package com.dordarex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.widget.TextView;
import com.dordarex.client.core.VeliusVpnService;
import com.dordarex.client.model.Profile;
import com.dordarex.client.model.SubscriptionItem;
import com.dordarex.client.ui.VeliusCardWidgetProvider;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowVpnService;
import unnamed.AppRoutingManager;
import unnamed.AppUpdater;
import unnamed.ConnectionStateStore;
import unnamed.ErrorTexts;
import unnamed.Logger2;
import unnamed.SettingsManager;
import unnamed.SubscriptionFetcher;
import unnamed.TunnelStatus;

/** The tunnel settings and the connection switches change what the VPN service does. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowVpnBuilder.class, WidgetTest.SerialWidgets.class})
public class TunnelSwitchTest {
    private Application app;
    private ServerSocket server;

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        ConnectTest.signIn(app, server);
        ShadowVpnService.setPrepareResult(null);
    }

    @After
    public void close() throws Exception {
        server.close();
    }

    private ServiceController<VeliusVpnService> connected() throws Exception {
        ServiceController<VeliusVpnService> service = Robolectric.buildService(VeliusVpnService.class,
                new Intent(app, VeliusVpnService.class).setAction(ConnectTest.START)).create().startCommand(0, 1);
        ConnectTest.waitFor(app, true);
        return service;
    }

    /** Sends an action to the running service and waits until it is connected again with a new start time. */
    private void send(ServiceController<VeliusVpnService> service, String action) throws Exception {
        long since = new ConnectionStateStore(app).currentState().startedAt;
        service.withIntent(new Intent(app, VeliusVpnService.class).setAction(action)).startCommand(0, 2);
        for (int i = 0; i < 200 && new ConnectionStateStore(app).currentState().startedAt == since; i++) {
            Thread.sleep(50);
        }
        ConnectTest.waitFor(app, true);
    }

    private SettingsManager settings() {
        return new SettingsManager(app);
    }

    private void setTun(String key, Object value) throws Exception {
        JSONObject json = settings().getSettings();
        json.getJSONObject("tun").put(key, value);
        settings().save(json);
    }

    @Test
    public void interfaceFollowsTunnelSettings() throws Exception {
        ServiceController<VeliusVpnService> service = connected();
        ShadowVpnBuilder tun = ShadowVpnBuilder.last;
        assertEquals(1500, tun.mtu);
        assertEquals(Collections.singletonList("10.88.0.2/30"), tun.addresses);
        assertEquals(Collections.singletonList("10.88.0.1"), tun.dns);
        assertEquals(Collections.singletonList(app.getPackageName()), tun.disallowed);
        assertTrue(tun.allowed.isEmpty());
        // The tunnel page's MTU and IPv6 and the apps chosen to go through the VPN; START (as the
        // page sends it) builds the interface anew.
        setTun("mtu", 1280);
        setTun("ipv6Mode", "on");
        new AppRoutingManager(app).setSelectedPackages(new LinkedHashSet<>(Arrays.asList("org.example.browser")));
        send(service, ConnectTest.START);
        tun = ShadowVpnBuilder.last;
        assertEquals(1280, tun.mtu);
        assertEquals(Arrays.asList("10.88.0.2/30", "fdfe:dcba:9876::2/126"), tun.addresses);
        assertEquals(Collections.singletonList("org.example.browser"), tun.allowed);
        assertTrue(tun.disallowed.isEmpty());
        // IPv6 off, per-app routing off: every app but this one goes through IPv4 alone.
        setTun("ipv6Mode", "off");
        app.getSharedPreferences("velius_app_routing", 0).edit().putBoolean("enabled", false).commit();
        send(service, ConnectTest.START);
        tun = ShadowVpnBuilder.last;
        assertEquals(Collections.singletonList("10.88.0.2/30"), tun.addresses);
        assertTrue(tun.allowed.isEmpty());
        assertEquals(Collections.singletonList(app.getPackageName()), tun.disallowed);
        // Proxy only: the tunnel interface is closed, so the device's traffic is no longer taken in.
        ParcelFileDescriptor vpn = service.get().engine.tunDescriptor;
        JSONObject json = settings().getSettings();
        json.getJSONObject("app").put("tunnelMode", "proxy");
        settings().save(json);
        send(service, ConnectTest.START);
        assertFalse(vpn.getFileDescriptor().valid());
    }

    /** Adds a server of a kind this app no longer connects to; returns its id. */
    private String addUnsupportedServer() throws Exception {
        SubscriptionItem old = new SubscriptionItem("sub2", "Old", "", true, System.currentTimeMillis(), "", null);
        ArrayList<Profile> profiles = SubscriptionFetcher.parseProfiles(app,
                "tuic://0b3a2c1e-6f7d-4e8a-9b1c-2d3e4f5a6b7c:secret@127.0.0.1:" + server.getLocalPort() + "#Old", old);
        ArrayList<SubscriptionItem> items = settings().getSubscriptionItems();
        items.add(new SubscriptionItem("sub2", "Old", "", true, System.currentTimeMillis(), "", profiles));
        settings().saveSubscriptions(items, null);
        return profiles.get(0).id;
    }

    /** Connects, then selects the unsupported server: the rebuild fails. Returns the service. */
    private ServiceController<VeliusVpnService> connectThenFail(String unsupported) throws Exception {
        String good = settings().getSelectedProfileId();
        ServiceController<VeliusVpnService> service = connected();
        settings().setSelectedProfileId(unsupported);
        service.withIntent(new Intent(app, VeliusVpnService.class).setAction("com.dordarex.client.action.REFRESH")).startCommand(0, 2);
        ConnectTest.waitFor(app, false);
        // The failure is reported once the tunnel is down.
        for (int i = 0; i < 200 && new ConnectionStateStore(app).currentState().error.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertFalse(new ConnectionStateStore(app).currentState().error.isEmpty());
        settings().setSelectedProfileId(good);
        return service;
    }

    @Test
    public void killSwitchBlocksOnFailureUntilReleased() throws Exception {
        String unsupported = addUnsupportedServer();
        assertFalse(connectThenFail(unsupported).get().engine.tunDescriptor.getFileDescriptor().valid());
        settings().setAppBoolean("killSwitch", true);
        int card = shadowOf(AppWidgetManager.getInstance(app)).createWidget(VeliusCardWidgetProvider.class, R.layout.widget_card);
        ServiceController<VeliusVpnService> service = connectThenFail(unsupported);
        ParcelFileDescriptor tun = service.get().engine.tunDescriptor;
        assertTrue(tun.getFileDescriptor().valid());
        // Blocked: the card widget and the notification offer Disconnect, the notification with the failure.
        String disconnect = app.getString(R.string.action_disconnect);
        TextView toggle = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(card).findViewById(R.id.widget_toggle);
        for (int i = 0; i < 200 && !disconnect.contentEquals(toggle.getText()); i++) {
            Thread.sleep(50);
            toggle = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(card).findViewById(R.id.widget_toggle);
        }
        assertEquals(disconnect, toggle.getText().toString());
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(4208);
        assertEquals(ErrorTexts.formatError(new ConnectionStateStore(app).currentState().error),
                shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(disconnect, shown.actions[0].title.toString());
        // Its Disconnect stops the service, which closes the tunnel.
        ConnectTest.nextServiceAction(app);
        shown.actions[0].actionIntent.send();
        ShadowLooper.idleMainLooper();
        assertEquals(ConnectTest.STOP, ConnectTest.nextServiceAction(app));
        stop(service);
        assertFalse(tun.getFileDescriptor().valid());
    }

    /** Starts the service and waits until it has stopped itself; returns the state it left. */
    private TunnelStatus startUntilStopped() throws Exception {
        VeliusVpnService service = Robolectric.buildService(VeliusVpnService.class,
                new Intent(app, VeliusVpnService.class).setAction(ConnectTest.START)).create().startCommand(0, 1).get();
        for (int i = 0; i < 200 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(50);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        return new ConnectionStateStore(app).currentState();
    }

    @Test
    public void failedStartsStopTheService() throws Exception {
        // A start with no server (the tile's, the widget's) logs why and leaves no service.
        settings().saveSubscriptions(new ArrayList<>(), null);
        assertEquals("Не выбран сервер", startUntilStopped().error);
        assertTrue(Logger2.snapshot().stream().anyMatch(e -> e.text.contains("Не выбран сервер")));
        // With the kill switch on, a first start whose config fails holds no tunnel: it ends off.
        settings().setAppBoolean("killSwitch", true);
        settings().setSelectedProfileId(addUnsupportedServer());
        assertEquals("off", startUntilStopped().state);
    }

    @Test
    public void networkChangeReconnectsOnlyWithReconnectOn() throws Exception {
        VeliusVpnService service = connected().get();
        // The service watches the network once it is connected.
        ConnectivityManager.NetworkCallback callback = null;
        for (int i = 0; i < 200 && callback == null; i++) {
            Thread.sleep(i == 0 ? 0 : 50);
            for (ConnectivityManager.NetworkCallback c : shadowOf(service.getSystemService(ConnectivityManager.class)).getNetworkCallbacks()) {
                if (c.getClass().getName().startsWith(VeliusVpnService.class.getName())) {
                    callback = c;
                }
            }
        }
        Job jobs = JobKt.getJob(service.getScope().getCoroutineContext());
        int running = SequencesKt.count(jobs.getChildren());
        settings().setAppBoolean("reconnectOnNetwork", false);
        callback.onAvailable(ShadowNetwork.newInstance(7));
        // Nothing is set going for the new network.
        assertEquals(running, SequencesKt.count(jobs.getChildren()));
        settings().setAppBoolean("reconnectOnNetwork", true);
        long since = new ConnectionStateStore(app).currentState().startedAt;
        callback.onAvailable(ShadowNetwork.newInstance(8));
        for (int i = 0; i < 200 && new ConnectionStateStore(app).currentState().startedAt == since; i++) {
            Thread.sleep(50);
        }
        ConnectTest.waitFor(app, true);
        assertTrue(new ConnectionStateStore(app).currentState().startedAt > since);
    }

    @Test
    public void screenOffUpdatesSilentlyAndStopsWithLockOn() throws Exception {
        // A downloaded update waits, decided for this build; the screen goes off.
        String installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        AppUpdater.getStatePrefs(app).edit().putBoolean("available", true).putString("version", "99.0.0")
                .putBoolean("newer", true).putString("decidedFor", installed == null ? "0.0.0" : installed)
                .putString("cachedVersion", "99.0.0").commit();
        File apk = AppUpdater.getUpdateFile(app);
        apk.getParentFile().mkdirs();
        java.nio.file.Files.write(apk.toPath(), new byte[] {1, 2, 3});
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
        List<Integer> installs = new CopyOnWriteArrayList<>();
        app.getPackageManager().getPackageInstaller().registerSessionCallback(new PackageInstaller.SessionCallback() {
            @Override public void onCreated(int id) { installs.add(id); }
            @Override public void onBadgingChanged(int id) { }
            @Override public void onActiveChanged(int id, boolean active) { }
            @Override public void onProgressChanged(int id, float progress) { }
            @Override public void onFinished(int id, boolean success) { }
        }, new Handler(Looper.getMainLooper()));
        // The UI process has started (the test's application); the service's process starts too.
        ConnectTest.asProcess(app, ":vpn");
        app.onCreate();
        connected();
        ConnectTest.nextServiceAction(app);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        // The lock switch is off: the tunnel stays; the update installs, once for both processes.
        assertNull(ConnectTest.nextServiceAction(app));
        for (int i = 0; i < 200 && installs.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("velius-silent-update")) t.join(10_000);
        }
        ShadowLooper.idleMainLooper();
        assertEquals(1, installs.size());
        AppUpdater.getStatePrefs(app).edit().putBoolean("available", false).commit();
        settings().setAppBoolean("disconnectOnLock", true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertEquals(ConnectTest.STOP, ConnectTest.nextServiceAction(app));
    }

    @Test
    public void wakeLockHeldWhileConnected() throws Exception {
        ServiceController<VeliusVpnService> service = connected();
        stop(service);
        assertNull(ShadowPowerManager.getLatestWakeLock());
        settings().setAppBoolean("wakeLock", true);
        service.withIntent(new Intent(app, VeliusVpnService.class).setAction(ConnectTest.START)).startCommand(0, 3);
        ConnectTest.waitFor(app, true);
        for (int i = 0; i < 200 && ShadowPowerManager.getLatestWakeLock() == null; i++) {
            Thread.sleep(50);
        }
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        stop(service);
        assertFalse(lock.isHeld());
    }

    /** STOP, as the power button sends it; the service's work before it is done by then. */
    private void stop(ServiceController<VeliusVpnService> service) throws Exception {
        service.withIntent(new Intent(app, VeliusVpnService.class).setAction(ConnectTest.STOP)).startCommand(0, 4);
        ConnectTest.waitFor(app, false);
    }

    @Test
    public void bootStartsTunnelWithAutoStart() throws Exception {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        app.sendBroadcast(boot);
        ShadowLooper.idleMainLooper();
        assertNull(ConnectTest.nextServiceAction(app));
        settings().setAutoStart(true);
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        app.sendBroadcast(boot);
        ShadowLooper.idleMainLooper();
        assertNull(ConnectTest.nextServiceAction(app));
        ShadowVpnService.setPrepareResult(null);
        app.sendBroadcast(boot);
        ShadowLooper.idleMainLooper();
        assertEquals(ConnectTest.START, ConnectTest.nextServiceAction(app));
    }
}
