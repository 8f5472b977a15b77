package com.dordarex.client;

import static com.dordarex.client.OnboardTest.await;
import static com.dordarex.client.OnboardTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import com.dordarex.client.core.VeliusVpnService;
import com.dordarex.client.model.Profile;
import com.dordarex.client.model.SubscriptionItem;
import com.dordarex.client.ui.GeoRoutingActivity;
import com.dordarex.client.ui.ImportActivity;
import com.dordarex.client.ui.LogsActivity;
import com.dordarex.client.ui.MainActivity;
import com.dordarex.client.ui.OnboardActivity;
import com.dordarex.client.ui.ServerConfigActivity;
import com.dordarex.client.ui.SettingsPageActivity;
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;
import unnamed.AccountRegistry;
import unnamed.LogEntry;
import unnamed.Logger2;
import unnamed.SettingsManager;

/** A signed-in account's servers, kept in the app by the core's calls back into it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVpnBuilder.class)
public class AccountServersTest {
    private static final String KEY = "ABCD-EFGH-JKMN-PQRS";

    private Application app;
    private HttpServer api;
    private ServerSocket tcp;
    private volatile String routing = "{\"rules\":[]}";

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        FreshProcess.reset();
        ShadowVpnService.setPrepareResult(null);
        // No biometrics enrolled: the account page opens without the prompt.
        ((org.robolectric.shadows.ShadowBiometricManager) org.robolectric.shadow.api.Shadow.extract(
                app.getSystemService(android.hardware.biometrics.BiometricManager.class))).setCanAuthenticate(false);
        tcp = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        // The account's API: its servers (for its key only) and its routing rules.
        api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        api.createContext("/api/", ex -> {
            String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
            byte[] out = (ex.getRequestURI().getPath().endsWith("/routing") ? routing
                    : server("Alpha") + server("Beta")).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(auth.startsWith("Bearer ") ? 200 : 401, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        api.start();
    }

    @After
    public void tearDown() throws Exception {
        api.stop(0);
        tcp.close();
    }

    private String server(String name) {
        return "vless://11111111-2222-3333-4444-555555555555@127.0.0.1:" + tcp.getLocalPort() + "?type=tcp&security=none#" + name + "\n";
    }

    private String keyLink(String key) {
        return "velius://key/" + key + "?root=r&api="
                + URLEncoder.encode("http://127.0.0.1:" + api.getAddress().getPort() + "/api", StandardCharsets.UTF_8);
    }

    private SubscriptionItem stored(String id) {
        for (SubscriptionItem s : new SettingsManager(app).getSubscriptionItems()) {
            if (s.id.equals(id)) return s;
        }
        return null;
    }

    /** Saves a tunnel state as the VPN service does. */
    private void connected(boolean on) {
        new unnamed.ConnectionStateStore(app).saveState(new unnamed.TunnelStatus(on, on ? "vpn" : "off", "", "",
                0L, "", 0L, 0L, 0L, 0L, null, 0, 4032));
        shadowOf(app).clearStartedServices();
    }

    @Test
    public void keyLinkSignInShowsTheAccountServersConnectsToOneAndLogOutRemovesThem() throws Exception {
        // A key link opened from outside: the onboarding signs in with it.
        Activity opened = Robolectric.buildActivity(ImportActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(keyLink(KEY)))).setup().get();
        OnboardActivity onboard = Robolectric.buildActivity(OnboardActivity.class, shadowOf(opened).getNextStartedActivity()).setup().get();
        // The screen's first frame, which hands the link on (Robolectric draws none).
        onboard.getWindow().getDecorView().getViewTreeObserver().dispatchOnDraw();
        await(() -> onboard.findViewById(R.id.step_mode).getVisibility() == View.VISIBLE && !onboard.busy);
        assertEquals("velius-account:", stored("velius-account").url);
        onboard.findViewById(R.id.onboard_done).performClick();

        // The home screen lists the servers the account's API sent.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(onboard).getNextStartedActivity()).setup().get();
        SubscriptionTest.waitFor(() -> unnamed.AccountManager.catalog != null && unnamed.AccountManager.catalog.rows.size() == 2);
        HomeTest.settle();
        View list = HomeTest.servers(home);
        assertNotNull(HomeTest.text(list, "Alpha"));
        assertNotNull(HomeTest.text(list, "Beta"));

        // The tunnel connects to one of them.
        home.findViewById(R.id.power_button).performClick();
        assertEquals(ConnectTest.START, ConnectTest.nextServiceAction(app));
        Robolectric.buildService(VeliusVpnService.class,
                new Intent(app, VeliusVpnService.class).setAction(ConnectTest.START)).create().startCommand(0, 1);
        ConnectTest.waitFor(app, true);
        Profile on = new SettingsManager(app).getSelectedProfile();
        assertEquals("velius-account", on.subscriptionId);
        assertEquals(tcp.getLocalPort(), on.port);

        // Log-out removes the list and takes down the tunnel that ran on it.
        shadowOf(app).clearStartedServices();
        SettingsPageActivity page = Robolectric.buildActivity(SettingsPageActivity.class,
                new Intent(app, SettingsPageActivity.class).putExtra("page", "account")).setup().get();
        await(() -> withText(page.getWindow().getDecorView(), app.getString(R.string.account_logout), true) != null);
        withText(page.getWindow().getDecorView(), app.getString(R.string.account_logout), true).performClick();
        View sheet = SubscriptionTest.dialogRoot();
        assertNotNull(withText(sheet, app.getString(R.string.account_logout_confirm_text), false));
        withText(sheet, app.getString(R.string.account_logout), true).performClick();
        await(page::isFinishing);
        assertNull(stored("velius-account"));
        assertEquals(ConnectTest.STOP, ConnectTest.nextServiceAction(app));
    }

    @Test
    public void anotherAccountsListComesAndGoesWithoutStoppingTheTunnel() throws Exception {
        AccountRegistry.callRpc(app, "account:login-key", keyLink(KEY));
        // The first server, the home account's, is the selected one.
        new SettingsManager(app).getSelectedProfile();
        AccountRegistry.callRpc(app, "account:add-external", keyLink("KMNP-QRST-2345-6789"));
        SubscriptionItem other = stored("velius-account-x2");
        assertEquals("velius-account:x2", other.url);
        assertEquals(2, other.profiles.size());
        // The tunnel runs on the home account's server: dropping the other list leaves it running.
        connected(true);
        AccountRegistry.callRpc(app, "account:remove-external", "x2");
        assertNull(stored("velius-account-x2"));
        assertEquals(2, stored("velius-account").profiles.size());
        assertNull(ConnectTest.nextServiceAction(app));
        // Not connected, the home account's log-out sends no STOP either.
        connected(false);
        AccountRegistry.callRpc(app, "account:remove-external", "");
        assertNull(stored("velius-account"));
        assertNull(ConnectTest.nextServiceAction(app));
    }

    @Test
    public void changedRoutingRulesReconnectARunningTunnel() throws Exception {
        AccountRegistry.callRpc(app, "account:login-key", keyLink(KEY));
        GeoRoutingActivity page = Robolectric.buildActivity(GeoRoutingActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        connected(true);
        SubscriptionTest.click(root, page.getString(R.string.route_server_refresh));
        SubscriptionTest.waitFor(() -> page.getString(R.string.route_server_updated).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(ConnectTest.START, ConnectTest.nextServiceAction(app));
        assertTrue(AccountRegistry.loadAccounts(app).routing.optBoolean("has"));

        // The same rules again are no change.
        SubscriptionTest.click(root, page.getString(R.string.route_server_refresh));
        SubscriptionTest.waitFor(() -> page.getString(R.string.route_server_fresh).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ConnectTest.nextServiceAction(app));
    }

    @Test
    public void udpCheckAnsweredForTheServer() throws Exception {
        AccountRegistry.callRpc(app, "account:login-key", keyLink(KEY));
        Profile alpha = stored("velius-account").profiles.get(0);
        Activity page = Robolectric.buildActivity(ServerConfigActivity.class,
                new Intent(app, ServerConfigActivity.class).putExtra("profile_id", alpha.id)).setup().get();
        SubscriptionTest.click(page.getWindow().getDecorView(), app.getString(R.string.server_udp_check));
        String answer = "vless 127.0.0.1:" + tcp.getLocalPort() + ": UDP passes, carried inside the tcp connection.";
        SubscriptionTest.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && withText(SubscriptionTest.dialogRoot(), answer, false) != null);
    }

    private static int lines(String part) {
        int n = 0;
        for (LogEntry e : Logger2.snapshot()) {
            if (e.text.contains(part)) n++;
        }
        return n;
    }

    @Test
    public void engineLogsEachLineOnceAndTheVerboseSwitchAddsDetail() throws Exception {
        AccountRegistry.callRpc(app, "account:login-key", keyLink(KEY));
        synchronized (Logger2.INSTANCE) {
            Logger2.buffer.clear();
        }
        LogsActivity logs = Robolectric.buildActivity(LogsActivity.class).setup().get();
        ((CompoundButton) logs.findViewById(R.id.logs_verbose)).performClick();
        ServiceController<VeliusVpnService> service = Robolectric.buildService(VeliusVpnService.class,
                new Intent(app, VeliusVpnService.class).setAction(ConnectTest.START)).create().startCommand(0, 1);
        ConnectTest.waitFor(app, true);
        assertEquals(1, lines(": vless to 127.0.0.1:" + tcp.getLocalPort()));

        ((CompoundButton) logs.findViewById(R.id.logs_verbose)).performClick();
        service.withIntent(new Intent(app, VeliusVpnService.class).setAction(ConnectTest.STOP)).startCommand(0, 2);
        ConnectTest.waitFor(app, false);
        service.withIntent(new Intent(app, VeliusVpnService.class).setAction(ConnectTest.START)).startCommand(0, 3);
        ConnectTest.waitFor(app, true);
        assertEquals(1, lines("[Debug] outbound"));
    }
}
