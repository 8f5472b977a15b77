package com.dordarex.client;

import static com.dordarex.client.SubscriptionTest.click;
import static com.dordarex.client.SubscriptionTest.dialogRoot;
import static com.dordarex.client.SubscriptionTest.field;
import static com.dordarex.client.SubscriptionTest.find;
import static com.dordarex.client.SubscriptionTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import com.dordarex.client.core.VeliusVpnService;
import com.dordarex.client.model.SubscriptionItem;
import com.dordarex.client.ui.GeoRoutingActivity;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;
import unnamed.GeoDataUtils;
import unnamed.RoutingConfig;
import unnamed.SettingsManager;
import unnamed.SubscriptionFetcher;

/** Geo routing: packs, switches, rules per direction, geo data from 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class GeoRoutingTest {

    Application app;
    HttpServer server;
    ActivityController<GeoRoutingActivity> controller;
    GeoRoutingActivity page;
    View root;
    /**
     * Volatile because the server's handler thread reads it while a test thread may replace it, as
     * ruleFoundInTheGeoDataAndAdded does; the default is a one-entry geo list.
     */
    volatile byte[] dat = geoList("private", "local");

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SubscriptionTest.signIn(app);
        // Port 0 lets the system pick a free port; tests read it back with
        // server.getAddress().getPort() to build their URLs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same body, so geosite.dat and geoip.dat both receive the current dat
        // bytes.
        server.createContext("/", ex -> {
            // dat is read once so the declared length and the written body come from the same
            // array even if a test swaps it meanwhile.
            byte[] out = dat;
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // decor view holds rows to click.
        controller = Robolectric.buildActivity(GeoRoutingActivity.class).setup();
        page = controller.get();
        root = page.getWindow().getDecorView();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** A geo list with one entry: code (field 1) and one item (field 2). */
    static byte[] geoList(String code, String item) {
        // Builds the inner message first, because the outer field must carry its byte length.
        ByteArrayOutputStream entry = new ByteArrayOutputStream();
        // 0x0a is field 1 with wire type 2 (1 << 3 | 2 = 10), the same tag tagged(1, ...) writes.
        entry.write(0x0a);
        // The length is written as a single byte, which holds only below 128, and code.length()
        // counts chars, so codes are expected in ASCII.
        entry.write(code.length());
        entry.writeBytes(code.getBytes(StandardCharsets.UTF_8));
        // 0x12 is field 2 with wire type 2 (2 << 3 | 2 = 18).
        entry.write(0x12);
        entry.write(item.length());
        entry.writeBytes(item.getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Wraps the entry as field 1 of the list; for geoList("private", "local") the entry is
        // 1+1+7+1+1+5 = 16 bytes, so the output begins 0a 10.
        out.write(0x0a);
        out.write(entry.size());
        out.writeBytes(entry.toByteArray());
        return out.toByteArray();
    }

    /** A geosite list: per code one entry with one domain (type 2, the value). */
    static byte[] siteList(String... codeAndDomain) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Arguments come in code, domain pairs; an odd count makes codeAndDomain[i + 1] throw on
        // the last code.
        for (int i = 0; i < codeAndDomain.length; i += 2) {
            ByteArrayOutputStream domain = new ByteArrayOutputStream();
            // 0x08 is field 1 with wire type 0, and the following 2 is its varint value, the
            // domain type.
            domain.write(0x08);
            domain.write(2);
            domain.writeBytes(tagged(2, codeAndDomain[i + 1].getBytes(StandardCharsets.UTF_8)));
            ByteArrayOutputStream entry = new ByteArrayOutputStream();
            entry.writeBytes(tagged(1, codeAndDomain[i].getBytes(StandardCharsets.UTF_8)));
            entry.writeBytes(tagged(2, domain.toByteArray()));
            // Each entry becomes another field 1 of the list, so several codes concatenate into
            // one geosite list.
            out.writeBytes(tagged(1, entry.toByteArray()));
        }
        return out.toByteArray();
    }

    static byte[] tagged(int number, byte[] value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // number << 3 | 2 forms the tag with wire type 2; tagged(2, ...) starts with 0x12.
        out.write(number << 3 | 2);
        // One-byte length again, so values must stay below 128 bytes.
        out.write(value.length);
        out.writeBytes(value);
        return out.toByteArray();
    }

    JSONObject routing() throws Exception {
        // Reads the stored settings on every call, so assertions see what the page saved after the
        // latest click.
        return new SettingsManager(app).getSettings().getJSONObject("routing");
    }

    JSONObject active() throws Exception {
        // Returns the preset whose id equals activePresetId, or null when none matches, which
        // makes callers' getString throw.
        JSONObject r = routing();
        JSONArray presets = r.getJSONArray("presets");
        for (int i = 0; i < presets.length(); i++) {
            if (presets.getJSONObject(i).optString("id").equals(r.optString("activePresetId"))) {
                return presets.getJSONObject(i);
            }
        }
        return null;
    }

    void openPicker() {
        // The picker button's label depends on state, so the change label is tried first and the
        // plain pack label otherwise.
        View change = find(root, page.getString(R.string.route_pack_change));
        click(root, change != null ? page.getString(R.string.route_pack_change) : page.getString(R.string.route_pack));
    }

    void chooseStandard() throws Exception {
        openPicker();
        // Confirms the picker choice reached the settings before a test goes on.
        click(dialogRoot(), "Standard");
        assertEquals("standard", routing().getString("activePresetId"));
    }

    void editDialog(String text) {
        View dialog = dialogRoot();
        EditText edit = firstEdit(dialog);
        edit.setText(text);
        click(dialog, page.getString(R.string.action_save));
    }

    /**
     * Depth-first search in child order; returns the first EditText found, or null if the tree has
     * none.
     */
    static EditText firstEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = firstEdit(g.getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    @Test
    public void packsChooseNewRenameDelete() throws Exception {
        chooseStandard();
        openPicker();
        click(dialogRoot(), page.getString(R.string.route_pack_new));
        editDialog("Mine");
        // Creating a pack makes it the active one, so active() now reads it; its id is kept to
        // check the deletion.
        assertEquals("Mine", active().getString("name"));
        String mine = active().getString("id");

        openPicker();
        click(dialogRoot(), page.getString(R.string.route_pack_rename));
        editDialog("Ours");
        assertEquals("Ours", active().getString("name"));

        openPicker();
        click(dialogRoot(), page.getString(R.string.route_pack_delete));
        // Deletion needs the yes confirmation before the pack leaves the presets array.
        click(dialogRoot(), page.getString(R.string.action_yes));
        assertFalse(routing().getJSONArray("presets").toString().contains(mine));
    }

    @Test
    public void switchesAreSaved() throws Exception {
        chooseStandard();
        // Flags are read before the clicks so the assertions compare toggled values instead of
        // fixed ones.
        boolean global = RoutingConfig.getRoutingFlag("globalProxy", routing());
        boolean trim = RoutingConfig.getRoutingFlag("trimGeo", routing());
        click(root, page.getString(R.string.route_global));
        click(root, page.getString(R.string.route_trim));
        click(root, page.getString(R.string.route_vowifi));
        click(root, page.getString(R.string.route_fcm));
        click(root, page.getString(R.string.route_direct));
        boolean lan = RoutingConfig.getRoutingFlag("localDirect", routing());
        click(root, page.getString(R.string.route_lan));
        JSONObject r = routing();
        assertEquals(!global, RoutingConfig.getRoutingFlag("globalProxy", r));
        assertEquals(!trim, RoutingConfig.getRoutingFlag("trimGeo", r));
        assertEquals(!lan, RoutingConfig.getRoutingFlag("localDirect", r));
        // optBoolean defaults to true, so a missing key fails too; the clicks must store false.
        assertFalse(r.optBoolean("directVowifi", true));
        assertFalse(r.optBoolean("directFcm", true));
    }

    @Test
    public void directRulesEditedAndPackReset() throws Exception {
        chooseStandard();
        click(root, page.getString(R.string.route_direct));
        EditText sites = field(root, "geosite:private");
        sites.setText("geosite:private\nexample.org");
        // Pausing makes the page store the edited text, so the assertion comes after it.
        controller.pause();
        assertTrue(active().getJSONArray("directDomains").toString().contains("example.org"));
        controller.resume();
        // The decor view is read again after resume so later clicks search the tree now shown.
        root = page.getWindow().getDecorView();

        openPicker();
        click(dialogRoot(), page.getString(R.string.route_pack_reset));
        // Resetting the pack with confirmation drops the added domain again.
        click(dialogRoot(), page.getString(R.string.action_yes));
        assertFalse(active().getJSONArray("directDomains").toString().contains("example.org"));
    }

    @Test
    public void geoDataEnsuredOnLeavingAndUpdatedFromTheUrlsSetInSettings() throws Exception {
        chooseStandard();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        click(root, page.getString(R.string.route_geosite));
        editDialog(base + "/geosite.dat");
        click(root, page.getString(R.string.route_geoip));
        editDialog(base + "/geoip.dat");
        assertEquals(base + "/geoip.dat", active().getString("geoipUrl"));

        // Leaving the changed screen ensures the geo data from the pack's URLs.
        controller.pause();
        File dir = GeoDataUtils.getGeoDir(app);
        // The download runs in the background, so waitFor polls until both files exist.
        waitFor(() -> new File(dir, "geoip.dat").isFile() && new File(dir, "geosite.dat").isFile());
        controller.resume();
        root = page.getWindow().getDecorView();

        click(root, page.getString(R.string.geo_update));
        // The expected toast is built from the same resource with 2 as its argument, so a wording
        // change does not break the test.
        String updated = page.getString(R.string.geo_updated, 2);
        waitFor(() -> updated.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void dnsThroughProxyAndDirect() throws Exception {
        // Runs without choosing a pack; these choices land under the settings' dns object, not
        // routing.
        click(root, page.getString(R.string.dns_preset_cloudflare));
        click(root, page.getString(R.string.dns_mode_dot));
        JSONObject dns = new SettingsManager(app).getSettings().getJSONObject("dns");
        assertEquals("cloudflare", dns.getString("preset"));
        assertEquals("tls", dns.getString("protocol"));

        click(root, page.getString(R.string.route_dns_custom_hint));
        EditText servers = field(root, "");
        servers.setText("1.1.1.1\n9.9.9.9");
        // The Done action commits the typed servers, so the settings are read only afterwards.
        servers.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        JSONObject direct = routing().getJSONObject("directDns");
        assertEquals("custom", direct.getString("preset"));
        // One server per line is stored as a JSON array in the typed order.
        assertEquals("[\"1.1.1.1\",\"9.9.9.9\"]", direct.getJSONArray("servers").toString());

        // Settings without a direct DNS (kept from before it existed) still open the page.
        JSONObject settings = new SettingsManager(app).getSettings();
        // Removing directDns and saving imitates older settings; a freshly built page must still
        // show the custom DNS row.
        settings.getJSONObject("routing").remove("directDns");
        new SettingsManager(app).save(settings);
        View again = Robolectric.buildActivity(GeoRoutingActivity.class).setup().get().getWindow().getDecorView();
        assertTrue(find(again, page.getString(R.string.route_dns_custom_hint)) != null);
    }

    @Test
    public void ruleAddedAsTypedFromThePicker() throws Exception {
        chooseStandard();
        click(root, page.getString(R.string.route_block));
        click(root, page.getString(R.string.route_add));
        View sheet = dialogRoot();
        firstEdit(sheet).setText("ads.example.com");
        // Running the main looper lets the sheet show the add-as-typed row for the entered text.
        ShadowLooper.idleMainLooper();
        click(sheet, page.getString(R.string.route_add_as_is, "ads.example.com"));
        assertTrue(active().getJSONArray("blockDomains").toString().contains("ads.example.com"));
    }

    void sourcesFromTheTestServer() {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        click(root, page.getString(R.string.route_geosite));
        editDialog(base + "/geosite.dat");
        click(root, page.getString(R.string.route_geoip));
        editDialog(base + "/geoip.dat");
    }

    /** The rule picker: full databases downloaded (geo:full) and searched (exec geo find), a found list added; then the list index searched and its list added. */
    @Test
    public void ruleFoundInTheGeoDataAndAdded() throws Exception {
        // The server now serves a geosite list with two codes, and both geo URLs get these bytes.
        dat = siteList("ads", "example.org", "media", "video.example.net");
        chooseStandard();
        sourcesFromTheTestServer();
        click(root, page.getString(R.string.route_block));
        click(root, page.getString(R.string.route_add));
        View sheet = dialogRoot();
        firstEdit(sheet).setText("ads.example.org");
        ShadowLooper.idleMainLooper();
        click(sheet, page.getString(R.string.route_find_download));
        String findRow = page.getString(R.string.route_find, "ads.example.org");
        // Download and search run in the background, so each step waits for its row to appear.
        waitFor(() -> find(sheet, findRow) != null);
        click(sheet, findRow);
        waitFor(() -> find(sheet, "geosite:ads") != null);
        click(sheet, "geosite:ads");
        assertTrue(active().getJSONArray("blockDomains").toString().contains("geosite:ads"));

        click(root, page.getString(R.string.route_add));
        View again = dialogRoot();
        firstEdit(again).setText("media");
        // The second search by code has no download step, yet the main looper must still run
        // before the row exists.
        ShadowLooper.idleMainLooper();
        click(again, "geosite:media");
        assertTrue(active().getJSONArray("blockDomains").toString().contains("geosite:media"));
    }

    @Test
    public void ruleOrderPicked() throws Exception {
        chooseStandard();
        click(root, page.getString(R.string.route_order));
        // formatOrder gives the label the dialog shows, so the same text is clicked and then found
        // on the page.
        String order = page.formatOrder("direct-block-proxy");
        click(dialogRoot(), order);
        assertEquals("direct-block-proxy", routing().getString("order"));
        assertEquals("direct-block-proxy", active().getString("order"));
        assertTrue(find(root, order) != null);
    }

    @Test
    public void serverPackRefreshed() throws Exception {
        click(root, page.getString(R.string.route_server_refresh));
        String fresh = page.getString(R.string.route_server_fresh);
        // The refresh is asynchronous, so the test waits for its toast.
        waitFor(() -> fresh.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** A running tunnel is restarted with START when the changed screen is left. */
    @Test
    @Config(shadows = ShadowVpnBuilder.class)
    public void runningTunnelRestartedOnLeaving() throws Exception {
        // The socket gives the profile a reachable endpoint on a free local port and is closed
        // when the try block ends.
        try (ServerSocket socket = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            SubscriptionItem empty = new SubscriptionItem("sub1", "Test", "", true, 0L, "", null, null);
            ArrayList<SubscriptionItem> items = new ArrayList<>();
            items.add(empty.withProfiles(SubscriptionFetcher.parseProfiles(app, "vless://0b3a2c1e-6f7d-4e8a-9b1c-2d3e4f5a6b7c@127.0.0.1:"
                    + socket.getLocalPort() + "?type=tcp&security=none#Local", empty), "", null));
            new SettingsManager(app).saveSubscriptions(items, null);
            // A null prepare result makes the shadowed VpnService.prepare report permission as
            // already granted.
            ShadowVpnService.setPrepareResult(null);
            Robolectric.buildService(VeliusVpnService.class,
                    new Intent(app, VeliusVpnService.class).setAction(ConnectTest.START)).create().startCommand(0, 1);
            ConnectTest.waitFor(app, true);
            // Reads the service action sent at start, so the later read sees the one sent when the
            // screen is left.
            ConnectTest.nextServiceAction(app);
            chooseStandard();
            sourcesFromTheTestServer();
            controller.pause();
            // Leaving the changed screen while the tunnel runs must show the restart toast and
            // send START.
            assertEquals(page.getString(R.string.tunnel_flag_restart), ShadowToast.getTextOfLatestToast());
            assertEquals(ConnectTest.START, ConnectTest.nextServiceAction(app));
            File dir = GeoDataUtils.getGeoDir(app);
            waitFor(() -> new File(dir, "geoip.dat").isFile() && new File(dir, "geosite.dat").isFile());
        }
    }
}
