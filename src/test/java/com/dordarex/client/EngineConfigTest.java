/*
 * Checks that settings changed through the app's screens reach the JSON config the core's main
 * engine runs with. Each test starts signed in with a local server, a :vpn process registered as
 * running, free SOCKS and HTTP ports and geo files on disk, then starts the tunnel from the home
 * power button and builds VeliusVpnService from the START it sent. After each page change,
 * restart() forwards the page's new START to that same service, and engine() polls with a
 * predicate until a config showing the change runs and the tunnel has settled. The running config
 * is read by reflection on Velius; helpers find an inbound by tag, an account's login, the index
 * and outbound of the routing rule naming a value, and the DNS server list.
 */
package com.dordarex.client;

import static com.dordarex.client.SubscriptionTest.click;
import static com.dordarex.client.SubscriptionTest.dialogRoot;
import static com.dordarex.client.SubscriptionTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import com.dordarex.client.core.VeliusVpnService;
import com.dordarex.client.ui.GeoRoutingActivity;
import com.dordarex.client.ui.HotspotActivity;
import com.dordarex.client.ui.MainActivity;
import com.dordarex.client.ui.SettingsPageActivity;
import com.dordarex.core.velius.Velius;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.function.Predicate;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;
import unnamed.AccountRegistry;
import unnamed.ConnectionStateStore;
import unnamed.GeoDataUtils;
import unnamed.SettingsManager;

/** The engine config carries the stored settings (inbounds, routing, DNS), from home and after each page's restart. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVpnBuilder.class)
public class EngineConfigTest {
    private Application app;
    private ServerSocket server;
    /**
     * Set by startFromHome and reused by restart, so every later command goes to the same service
     * instance.
     */
    private ServiceController<VeliusVpnService> service;
    /**
     * Incremented before each startCommand, so every command gets a new start id.
     */
    private int starts;

    @Before
    public void signedInWithAServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Loopback socket the subscription's profiles dial, closed after each test.
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        ConnectTest.signIn(app, server);
        ShadowVpnService.setPrepareResult(null);
        // The service's process runs, as on a device: a tunnel state that slow steps left
        // unrefreshed is not taken for the state of a dead service.
        ActivityManager.RunningAppProcessInfo vpn = new ActivityManager.RunningAppProcessInfo(app.getPackageName() + ":vpn", 2, null);
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(vpn));
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        // Ports free on this machine, so the engine listens where the settings say.
        SettingsManager settings = new SettingsManager(app);
        // The SOCKS port has its own setter; the HTTP port is written into the "ports" object of
        // the settings JSON and saved whole.
        settings.setSocksPort(freePort());
        JSONObject stored = settings.getSettings();
        stored.getJSONObject("ports").put("httpPort", freePort());
        settings.save(stored);
        // The geo files are already there: leaving the routing page downloads nothing.
        File geo = GeoDataUtils.getGeoDir(app);
        geo.mkdirs();
        for (String name : new String[] {"geosite.dat", "geoip.dat"}) {
            // Both geo files get the same list content from GeoRoutingTest.geoList.
            Files.write(new File(geo, name).toPath(), GeoRoutingTest.geoList("private", "local"));
        }
    }

    @After
    public void close() throws Exception {
        server.close();
    }

    private static int freePort() throws Exception {
        // Binds port 0, reads the assigned port and closes the socket, so the port is free again
        // when returned.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** The power button on the home screen; the service gets the START it sends. */
    private JSONObject startFromHome() throws Exception {
        // The home screen sends START on click; the service is then built from that intent rather
        // than started by the framework.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.power_button).performClick();
        service = Robolectric.buildService(VeliusVpnService.class, nextStart()).create();
        service.startCommand(0, ++starts);
        // Any config is accepted here; the wait is for the tunnel to come up.
        return engine(c -> true);
    }

    private Intent nextStart() {
        Intent start = null;
        // Drains the started-service queue and keeps the last START, ignoring binding intents and
        // other actions.
        for (Intent next = shadowOf(app).getNextStartedService(); next != null; next = shadowOf(app).getNextStartedService()) {
            if (ConnectTest.START.equals(next.getAction())) start = next;
        }
        // Fails with a message when no page or button sent a START.
        assertNotNull("no START sent", start);
        return start;
    }

    /** The START a page sent to apply its change reaches the running service. */
    private void restart() {
        // Needs startFromHome first, which creates the service this command goes to.
        service.withIntent(nextStart()).startCommand(0, ++starts);
    }

    /** Waits (30 s at most, for a busy machine) until the engine runs with a config that holds and the tunnel is up again; returns the config. */
    private JSONObject engine(Predicate<JSONObject> holds) throws Exception {
        // Up to 600 rounds of 50 ms (30 s); a config counts only if it passes the predicate while
        // the stored state is active and not in transition.
        for (int i = 0; i < 600; i++) {
            ShadowLooper.idleMainLooper();
            JSONObject config = running();
            if (config != null && holds.test(config) && new ConnectionStateStore(app).currentState().active
                    && !new ConnectionStateStore(app).currentState().isTransitioning()) {
                return config;
            }
            Thread.sleep(50);
        }
        // The timeout message shows the config running at that moment, or null.
        throw new AssertionError("engine config " + running());
    }

    /** The config the core stand-in's main engine was started with, or null. */
    @SuppressWarnings("unchecked")
    private static JSONObject running() {
        try {
            // Reads the private static fields engines and state of Velius.
            Field engines = Velius.class.getDeclaredField("engines");
            Field state = Velius.class.getDeclaredField("state");
            engines.setAccessible(true);
            state.setAccessible(true);
            // Reads the map while holding the monitor of the state object, ordering the read with
            // any code that locks the same object.
            synchronized (state.get(null)) {
                // Only the engine stored under "main" is read; its "config" member is the config
                // returned.
                JSONObject main = ((Map<String, JSONObject>) engines.get(null)).get("main");
                return main == null ? null : main.getJSONObject("config");
            }
        } catch (Exception e) {
            // Reflection and JSON failures alike become assertion failures.
            throw new AssertionError(e);
        }
    }

    private static JSONObject inbound(JSONObject config, String tag) {
        // Linear search by tag; null when there are no inbounds or none has the tag.
        JSONArray inbounds = config.optJSONArray("inbounds");
        for (int i = 0; inbounds != null && i < inbounds.length(); i++) {
            if (tag.equals(inbounds.optJSONObject(i).optString("tag"))) return inbounds.optJSONObject(i);
        }
        return null;
    }

    /** "user:pass" of an inbound's only account, or "" without one. */
    private static String login(JSONObject inbound) {
        // With no accounts array the login is ""; more than one account fails the assertion; an
        // account {"user":"guest","pass":"secret"} gives "guest:secret".
        JSONArray accounts = inbound.optJSONObject("settings").optJSONArray("accounts");
        if (accounts == null) return "";
        assertEquals(1, accounts.length());
        return accounts.optJSONObject(0).optString("user") + ":" + accounts.optJSONObject(0).optString("pass");
    }

    /** The index of the routing rule naming this domain, address or port (-1 when none does). */
    private static int rule(JSONObject config, String value) {
        JSONArray rules = config.optJSONObject("routing").optJSONArray("rules");
        for (int i = 0; i < rules.length(); i++) {
            JSONObject rule = rules.optJSONObject(i);
            String values = (String.valueOf(rule.optJSONArray("domain")) + rule.optJSONArray("ip") + JSONObject.quote(rule.optString("port"))).replace("\\/", "/");
            // The value is searched with its quotes, so an exact entry is needed: "500,4500"
            // matches the quoted port "500,4500" but not a longer entry containing it.
            if (values.contains("\"" + value + "\"")) return i;
        }
        return -1;
    }

    private static String outbound(JSONObject config, String value) {
        // The outboundTag of the first rule that names the value.
        return config.optJSONObject("routing").optJSONArray("rules").optJSONObject(rule(config, value)).optString("outboundTag");
    }

    private static String servers(JSONObject config) {
        return config.optJSONObject("dns").optJSONArray("servers").toString().replace("\\/", "/");
    }

    private Activity page(String name) {
        Activity page = Robolectric.buildActivity(SettingsPageActivity.class,
                new Intent(app, SettingsPageActivity.class).putExtra("page", name)).setup().get();
        // Runs work the page posted while opening before a test reads or clicks it.
        ShadowLooper.idleMainLooper();
        return page;
    }

    private static View root(Activity page) {
        return page.getWindow().getDecorView();
    }

    /** Types into a page's text field and finishes with Done, as the keyboard does. */
    private static void type(EditText field, String text) {
        field.setText(text);
        // Setting the text alone does not apply it; the Done action runs the field's handler, and
        // the idle runs what it posts.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void inboundsCarryHotspotLoginsAndHttpProxy() throws Exception {
        // Shared over the hotspot with a login while disconnected: a start from home carries both.
        HotspotActivity hotspot = Robolectric.buildActivity(HotspotActivity.class).setup().get();
        ((CompoundButton) hotspot.findViewById(R.id.hotspot_switch)).setChecked(true);
        hotspot.findViewById(R.id.btn_hotspot_auth).performClick();
        ShadowLooper.idleMainLooper();
        View sheet = dialogRoot();
        field(sheet, "").setText("guest");
        field(sheet, "").setText("secret");
        click(sheet, app.getString(R.string.action_save));
        JSONObject socks = inbound(startFromHome(), "socks");
        // With hotspot sharing on, SOCKS listens on every interface.
        assertEquals("0.0.0.0", socks.getString("listen"));
        assertEquals(new SettingsManager(app).getSocksPort(), socks.getInt("port"));
        // The login made in the hotspot sheet turns on password auth for SOCKS.
        assertEquals("password", socks.getJSONObject("settings").getString("auth"));
        assertEquals("guest:secret", login(socks));

        // The proxy page restarts the tunnel: the HTTP proxy, then its login.
        Activity proxy = page("proxy");
        click(root(proxy), app.getString(R.string.set_http_proxy));
        restart();
        // Waits for a config that has an http inbound at all.
        JSONObject http = inbound(engine(c -> inbound(c, "http") != null), "http");
        assertEquals("0.0.0.0", http.getString("listen"));
        assertEquals(new SettingsManager(app).getIntSetting("ports.httpPort"), http.getInt("port"));
        // Its password switch is still off, so the HTTP inbound has no account yet.
        assertEquals("", login(http));
        click(root(proxy), app.getString(R.string.set_http_auth));
        restart();
        // With its password switch on, HTTP carries the same login as SOCKS, guest:secret.
        assertEquals("guest:secret", login(inbound(engine(c -> !login(inbound(c, "http")).isEmpty()), "http")));

        // A second login, made on the proxy page.
        click(root(proxy), app.getString(R.string.proxy_regenerate));
        click(dialogRoot(), app.getString(R.string.proxy_regenerate_do));
        // The regenerated login is read back from settings, since the page creates it.
        JSONObject auth = new SettingsManager(app).getSocksAuth();
        String second = auth.getString("user") + ":" + auth.getString("password");
        restart();
        // Waits until SOCKS carries the new login; HTTP is expected to carry it too.
        JSONObject config = engine(c -> login(inbound(c, "socks")).equals(second));
        assertEquals(second, login(inbound(config, "http")));

        // Sharing off and the HTTP proxy off: the SOCKS proxy is for this device alone.
        ((CompoundButton) hotspot.findViewById(R.id.hotspot_switch)).setChecked(false);
        // The second click on the same switch turns the HTTP proxy off.
        click(root(proxy), app.getString(R.string.set_http_proxy));
        restart();
        config = engine(c -> inbound(c, "http") == null);
        // With sharing off, SOCKS listens only on loopback.
        assertEquals("127.0.0.1", inbound(config, "socks").getString("listen"));
    }

    @Test
    public void routingCarriesThePackListsOrderFlagsAndExcludedAddresses() throws Exception {
        startFromHome();
        ActivityController<GeoRoutingActivity> controller = Robolectric.buildActivity(GeoRoutingActivity.class).setup();
        GeoRoutingActivity routing = controller.get();
        View root = root(routing);
        click(root, routing.getString(R.string.route_pack_change));
        // The "Standard" pack is picked before the lists are edited.
        click(dialogRoot(), "Standard");
        // Two sites and two addresses in each list, typed into its sites field.
        int[] titles = {R.string.route_direct, R.string.route_proxy, R.string.route_block};
        String[] modes = {"direct", "proxy", "block"};
        for (int i = 0; i < 3; i++) {
            click(root, routing.getString(titles[i]));
            // Only the direct list already holds "geosite:private"; the others start empty, so
            // their field is found by empty text.
            EditText sites = field(root, i == 0 ? "geosite:private" : "");
            sites.setText(sites.getText() + "\none." + modes[i] + ".example\ntwo." + modes[i] + ".example\n10.1." + i + ".0/24\n10.2." + i + ".0/24");
            click(root, routing.getString(titles[i]));
        }
        click(root, routing.getString(R.string.route_order));
        // The order is chosen as proxy, then direct, then block.
        click(dialogRoot(), routing.formatOrder("proxy-direct-block"));
        // Leaving the changed page restarts the tunnel.
        controller.pause();
        restart();
        // Waits for the block list, the last in the chosen order.
        JSONObject config = engine(c -> rule(c, "domain:one.block.example") >= 0);
        for (int i = 0; i < 3; i++) {
            // Proxy rules route to the outbound tagged "unit"; the others use their mode as the
            // tag.
            String tag = i == 1 ? "unit" : modes[i];
            assertEquals(tag, outbound(config, "domain:one." + modes[i] + ".example"));
            // Both domains of a list share one rule, as do both addresses.
            assertEquals(rule(config, "domain:one." + modes[i] + ".example"), rule(config, "domain:two." + modes[i] + ".example"));
            assertEquals(tag, outbound(config, "10.1." + i + ".0/24"));
            assertEquals(rule(config, "10.1." + i + ".0/24"), rule(config, "10.2." + i + ".0/24"));
        }
        assertEquals("direct", outbound(config, "geosite:private"));
        // Rule order follows the chosen order: proxy, direct, block.
        assertTrue(rule(config, "domain:one.proxy.example") < rule(config, "domain:one.direct.example"));
        assertTrue(rule(config, "domain:one.direct.example") < rule(config, "domain:one.block.example"));
        // The local network and the direct DNS go direct before the lists.
        assertTrue(rule(config, "192.168.0.0/16") < rule(config, "domain:one.proxy.example"));
        assertEquals("direct", outbound(config, "77.88.8.8"));

        // The advanced page's excluded addresses go direct, their names resolved by the direct DNS.
        Activity advanced = page("advanced");
        // Domains and CIDRs may share one space-separated field.
        type(field(root(advanced), ""), "excluded.example 203.0.113.0/24");
        restart();
        config = engine(c -> rule(c, "203.0.113.0/24") >= 0);
        assertEquals("direct", outbound(config, "domain:excluded.example"));
        assertEquals("direct", outbound(config, "203.0.113.0/24"));
        // The excluded domain appears in the DNS servers, so its name is resolved by the direct
        // DNS.
        assertTrue(servers(config).contains("domain:excluded.example"));

        // Everything through the proxy: the pack's lists no longer apply.
        controller.resume();
        click(root(routing), routing.getString(R.string.route_global));
        controller.pause();
        restart();
        // In global mode the pack's lists disappear, block list included, while the LAN rule stays
        // direct.
        config = engine(c -> rule(c, "domain:one.proxy.example") < 0);
        assertEquals(-1, rule(config, "domain:one.block.example"));
        assertEquals("direct", outbound(config, "192.168.0.0/16"));

        // The local network through the proxy too, from the connection page; the excluded addresses stay direct.
        click(root(page("connection")), app.getString(R.string.set_bypass_lan));
        restart();
        config = engine(c -> rule(c, "192.168.0.0/16") < 0);
        assertEquals("direct", outbound(config, "203.0.113.0/24"));
    }

    @Test
    public void dnsCarriesPresetsDirectDnsAndFakeDns() throws Exception {
        // The defaults: Google over HTTPS through the proxy, Yandex direct, fake answers for the tunnel.
        JSONObject config = startFromHome();
        // Defaults in order: fakedns first, then the direct server with the Wi-Fi calling and push
        // domains and skipFallback, then DNS over HTTPS through the proxy.
        assertEquals("[\"fakedns\",{\"address\":\"77.88.8.8\",\"domains\":[\"domain:pub.3gppnetwork.org\",\"domain:mtalk.google.com\"],"
                + "\"skipFallback\":true},\"https://8.8.8.8/dns-query\"]",
                servers(config));
        assertEquals("198.18.0.0/15", config.getJSONArray("fakedns").getJSONObject(0).getString("ipPool"));

        Activity dns = page("dns");
        click(root(dns), app.getString(R.string.dns_preset_cloudflare));
        restart();
        engine(c -> servers(c).contains("\"https://1.1.1.1/dns-query\""));
        click(root(dns), app.getString(R.string.seg_dot));
        restart();
        engine(c -> servers(c).contains("\"tls://1.1.1.1\""));
        click(root(dns), app.getString(R.string.dns_preset_custom));
        restart();
        // The custom preset drops the preset server before anything is typed.
        engine(c -> !servers(c).contains("1.1.1.1"));
        // One server per line; they are appended at the end of the list in typed order.
        type(field(root(dns), ""), "192.0.2.53\nhttps://dns.example/dns-query");
        restart();
        config = engine(c -> servers(c).contains("192.0.2.53"));
        assertTrue(servers(config).endsWith(",\"192.0.2.53\",\"https://dns.example/dns-query\"]"));

        // The direct DNS from the routing page, reached directly.
        ActivityController<GeoRoutingActivity> routing = Robolectric.buildActivity(GeoRoutingActivity.class).setup();
        // The routing page changes the direct DNS, so the change applies when the page pauses.
        click(root(routing.get()), app.getString(R.string.route_dns_cloudflare_hint));
        routing.pause();
        restart();
        config = engine(c -> servers(c).contains("{\"address\":\"1.1.1.1\""));
        // The direct DNS address gets the first rule, index 0, and it goes direct.
        assertEquals(0, rule(config, "1.1.1.1"));
        assertEquals("direct", outbound(config, "1.1.1.1"));

        // Fake DNS off and on again from the tunnel page.
        Activity tunnel = page("tunnel");
        click(root(tunnel), app.getString(R.string.seg_fakedns_off));
        restart();
        config = engine(c -> !servers(c).contains("fakedns"));
        // With fake DNS off, the server entry, the pool and the fakedns sniffing target all
        // disappear.
        assertNull(config.optJSONArray("fakedns"));
        assertFalse(inbound(config, "socks").getJSONObject("sniffing").toString().contains("fakedns"));
        click(root(tunnel), app.getString(R.string.seg_fakedns_on));
        restart();
        // On again, fakedns returns to the head of the server list.
        config = engine(c -> servers(c).startsWith("[\"fakedns\""));
        assertTrue(inbound(config, "socks").getJSONObject("sniffing").toString().contains("fakedns"));
    }

    @Test
    public void httpPasswordWithoutALoginMakesOne() throws Exception {
        // The HTTP proxy and its password switched on before any login was made.
        Activity proxy = page("proxy");
        // Both switches are set before any login exists and before the tunnel starts.
        click(root(proxy), app.getString(R.string.set_http_proxy));
        click(root(proxy), app.getString(R.string.set_http_auth));
        JSONObject http = inbound(startFromHome(), "http");
        JSONObject auth = new SettingsManager(app).getSocksAuth();
        // A login is generated with a user starting "velius-", and the HTTP inbound uses it.
        assertTrue(auth.getString("user").startsWith("velius-"));
        assertEquals(auth.getString("user") + ":" + auth.getString("password"), login(http));
        click(root(proxy), app.getString(R.string.set_http_auth));
        restart();
        // Turning the password off again removes the HTTP account.
        engine(c -> login(inbound(c, "http")).isEmpty());
    }

    @Test
    public void wifiCallingAndPushGoDirectWhileTheirSwitchesAreOn() throws Exception {
        JSONObject config = startFromHome();
        // By default the Wi-Fi calling and push domains and their ports have direct rules.
        assertEquals("direct", outbound(config, "domain:pub.3gppnetwork.org"));
        assertEquals("direct", outbound(config, "500,4500"));
        assertEquals("direct", outbound(config, "domain:mtalk.google.com"));
        assertEquals("direct", outbound(config, "5228-5230"));
        // The push domain is also listed for the direct DNS server.
        assertTrue(servers(config).contains("\"domain:mtalk.google.com\""));
        // Wi-Fi calling off on the routing page, then push.
        ActivityController<GeoRoutingActivity> routing = Robolectric.buildActivity(GeoRoutingActivity.class).setup();
        click(root(routing.get()), app.getString(R.string.route_vowifi));
        routing.pause();
        restart();
        // Wi-Fi calling off removes both its domain and port rules while push rules remain.
        config = engine(c -> rule(c, "500,4500") < 0);
        assertEquals(-1, rule(config, "domain:pub.3gppnetwork.org"));
        assertEquals("direct", outbound(config, "5228-5230"));
        routing.resume();
        click(root(routing.get()), app.getString(R.string.route_fcm));
        routing.pause();
        restart();
        config = engine(c -> rule(c, "5228-5230") < 0);
        // Push off then removes its domain rule as well.
        assertEquals(-1, rule(config, "domain:mtalk.google.com"));
    }

    @Test
    public void fragmentSwitchDialsTheServerThroughAFragmentingOutbound() throws Exception {
        Activity tunnel = page("tunnel");
        // The fragment switch is turned on before the tunnel starts.
        click(root(tunnel), app.getString(R.string.set_fragment));
        JSONArray outbounds = startFromHome().getJSONArray("outbounds");
        // The first outbound dials the server through the outbound tagged "fragment" via its
        // sockopt dialerProxy.
        assertEquals("fragment", outbounds.getJSONObject(0).getJSONObject("streamSettings").getJSONObject("sockopt").getString("dialerProxy"));
        // The fragment outbound is expected fourth, after the other three.
        JSONObject fragment = outbounds.getJSONObject(3);
        assertEquals("fragment", fragment.getString("tag"));
        assertEquals("freedom", fragment.getString("protocol"));
        assertEquals("tlshello", fragment.getJSONObject("settings").getJSONObject("fragment").getString("packets"));
        click(root(tunnel), app.getString(R.string.set_fragment));
        restart();
        // With the switch off, "fragment" appears nowhere and three outbounds remain.
        assertEquals(3, engine(c -> !c.toString().contains("fragment")).getJSONArray("outbounds").length());
    }

    @Test
    public void directDnsGoesDirectOnlyWhenTheProxyDnsIsElsewhere() throws Exception {
        startFromHome();
        // Google direct as well as through the proxy: its address stays with the proxy.
        ActivityController<GeoRoutingActivity> routing = Robolectric.buildActivity(GeoRoutingActivity.class).setup();
        click(root(routing.get()), app.getString(R.string.route_dns_google_hint));
        routing.pause();
        restart();
        JSONObject config = engine(c -> servers(c).contains("{\"address\":\"8.8.8.8\""));
        assertEquals(-1, rule(config, "8.8.8.8"));
        // Quad9 through the proxy: Google goes direct again.
        click(root(page("dns")), app.getString(R.string.dns_preset_quad9));
        restart();
        config = engine(c -> servers(c).endsWith(",\"https://9.9.9.9/dns-query\"]"));
        assertEquals("direct", outbound(config, "8.8.8.8"));
    }

    @Test
    public void serverPackRoutesByTheRulesTheAccountReceived() throws Exception {
        // The account's API serves its routing rules in the form of a bundled pack.
        String[] pack = {"{\"blockDomains\":[\"domain:ads.example\"],\"proxyIPs\":[\"10.9.0.0/16\"]}"};
        HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers every request under /api/routing with status 200, the exact body length and the
        // current pack.
        api.createContext("/api/routing", ex -> {
            byte[] out = pack[0].getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        api.start();
        try {
            // The key link's api parameter is the URL-encoded base of the local server, under
            // which the routing path is fetched.
            AccountRegistry.callRpc(app, "account:login-key", "velius://key/ABCD-EFGH-JKMN-PQRS?root=r&api="
                    + URLEncoder.encode("http://127.0.0.1:" + api.getAddress().getPort() + "/api", StandardCharsets.UTF_8));
            // The tunnel started before any refresh has no pack rules.
            assertEquals(-1, rule(startFromHome(), "domain:ads.example"));
            GeoRoutingActivity routing = Robolectric.buildActivity(GeoRoutingActivity.class).setup().get();
            click(root(routing), app.getString(R.string.route_server_refresh));
            // The page shows the rules received without being reopened; the tunnel reconnects with them.
            SubscriptionTest.waitFor(() -> OnboardTest.withText(root(routing), app.getString(R.string.route_server_received), false) != null);
            restart();
            JSONObject config = engine(c -> rule(c, "domain:ads.example") >= 0);
            assertEquals("block", outbound(config, "domain:ads.example"));
            // The pack's proxyIPs route to "unit" and its blockDomains to "block", after the LAN
            // rule.
            assertEquals("unit", outbound(config, "10.9.0.0/16"));
            assertTrue(rule(config, "192.168.0.0/16") < rule(config, "domain:ads.example"));

            pack[0] = "{\"directDomains\":[\"domain:bank.example\"]}";
            // The toast count before the click lets the wait detect a new toast.
            int toasts = ShadowToast.shownToastCount();
            click(root(routing), app.getString(R.string.route_server_refresh));
            SubscriptionTest.waitFor(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals(app.getString(R.string.route_server_updated), ShadowToast.getTextOfLatestToast());
            restart();
            config = engine(c -> rule(c, "domain:bank.example") >= 0);
            // The new pack replaces the old one: the blocked domain's rule is gone.
            assertEquals(-1, rule(config, "domain:ads.example"));
            // A pack's directDomains also appear in the DNS servers.
            assertTrue(servers(config).contains("\"domain:bank.example\""));
        } finally {
            // Stops the API server with no delay, even when an assertion failed.
            api.stop(0);
        }
    }
}
