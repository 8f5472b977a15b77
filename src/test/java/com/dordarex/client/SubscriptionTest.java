/*
 * Drives the app's subscription and server screens, settings pages and platform bridge against a
 * local HTTP server, then checks what ends up in the stored settings. Before each test, setUp
 * signs in through the account calls, which also resets the process-wide statics, and then starts
 * a server. Its /sub path returns the two links in LINKS with a usage header, and its
 * refresh-stamp path answers a fixed command. Tests read results back through stored, which builds
 * a new SettingsManager on every call, and wait for background work with waitFor, which idles the
 * main looper between sleeps. The click, find and field helpers walk the view tree by shown text,
 * so they depend on the exact strings the screens render.
 */
package com.dordarex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.dordarex.client.model.SubscriptionItem;
import com.dordarex.client.model.Profile;
import com.dordarex.client.ui.MainActivity;
import com.dordarex.client.ui.ServerConfigActivity;
import com.dordarex.client.ui.SubscriptionConfigActivity;
import com.dordarex.client.ui.SubscriptionSettingsActivity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import org.json.JSONObject;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import unnamed.AccountRegistry;
import unnamed.VpnPlatformBridge;
import unnamed.MultiTypeHolder;
import unnamed.SettingsManager;
import unnamed.SubscriptionFetcher;
import unnamed.SubscriptionUpdater;

/** Subscriptions and servers, from behind the account gate. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    /**
     * Two share links, one vless and one trojan, whose fragments give the server names Alpha and
     * Beta. Tests check both the count of two and those names.
     */
    static final String LINKS = "vless://11111111-2222-3333-4444-555555555555@alpha.example.org:8443?security=tls&type=tcp#Alpha\n"
            + "trojan://secret@beta.example.org:9443?security=tls#Beta\n";

    /**
     * Bound to port 0 on loopback, so each test gets a free port; url() reads the port back.
     */
    HttpServer server;
    /**
     * Volatile because the server's handler thread reads these while the test thread changes them
     * between refreshes.
     */
    volatile String body = LINKS;
    volatile int status = 200;
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Signing in comes first because it resets the statics; creating the server afterwards
        // keeps any reset from touching it.
        signIn(app);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/android/refresh-stamp", ex -> {
            // A fixed answer: stamp 5 naming subscription s6 with no delay. Only
            // refreshCommandRefreshesOnStart points the update endpoint at this server and saves
            // an s6.
            byte[] out = "{\"stamp\":5,\"ids\":[\"s6\"],\"delayMs\":0}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.createContext("/sub", ex -> {
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            // With upload 1, download 2 and total 1000, the traffic left asserted later is 1000 -
            // 1 - 2 = 997 bytes.
            ex.getResponseHeaders().add("subscription-userinfo", "upload=1; download=2; total=1000; expire=4102444800");
            // The declared length is taken from the current body, so a changed body or status
            // still gets a well-formed reply.
            ex.sendResponseHeaders(status, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        // Stopped with no grace period; background refreshes still running are waited for by the
        // next test's reset.
        server.stop(0);
    }

    /** Signs in by email through the app's own account calls, as the onboarding screen does. */
    static void signIn(Application app) {
        // Each test is a fresh app process: the core starts again in this test's files dir.
        FreshProcess.reset();
        // Starting the email sign-in and then sending a code creates the home account; the
        // assertion fails the test early if no account was stored.
        AccountRegistry.callRpc(app, "account:email-start", "user@example.org");
        AccountRegistry.callRpc(app, "account:email-code", "user@example.org", "ABC123");
        assertTrue(AccountRegistry.hasAccounts(app));
    }

    String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/sub";
    }

    /**
     * Returns the first item with that id from a fresh settings read, or null once it is deleted,
     * so polling sees writes made on other threads.
     */
    SubscriptionItem stored(String id) {
        for (SubscriptionItem s : new SettingsManager(app).getSubscriptionItems()) {
            if (s.id.equals(id)) return s;
        }
        return null;
    }

    void saveSub(String id, String name, String url) {
        SettingsManager settings = new SettingsManager(app);
        ArrayList<SubscriptionItem> items = settings.getSubscriptionItems();
        // A new item is enabled, with a zero last-refresh time and an empty error; the url
        // argument may be an address or inline link text.
        items.add(new SubscriptionItem(id, name, url, true, 0L, "", null, null));
        settings.saveSubscriptions(items, null);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 50 ms sleep, about 10 s. The looper is idled once more after the
        // loop, so results posted in the last sleep still run before the final check.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }

    /** Clicks the row (or button) showing {@code text}: the nearest clickable view around it. */
    static void click(View root, String text) {
        // Finds the first view showing the exact text, then climbs parents until one is clickable,
        // because rows often take the tap rather than their label.
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        while (v != null && !v.isClickable()) v = (View) v.getParent();
        assertNotNull(v);
        v.performClick();
        // Idling after the click runs whatever the listener posted to the main thread before the
        // caller checks the result.
        ShadowLooper.idleMainLooper();
    }

    static View find(View v, String text) {
        // Depth-first in child order; contentEquals compares the full shown text, so a partial
        // match is not found.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static EditText field(View v, String text) {
        // Matches a field by its current content, which lets tests find a name field by the value
        // it shows.
        if (v instanceof EditText && text.contentEquals(((EditText) v).getText())) return (EditText) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText f = field(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static View dialogRoot() {
        // Asserts a dialog exists, so a click that opened no dialog fails here instead of
        // searching a stale view.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        return d.getWindow().getDecorView();
    }

    @Test
    public void subscriptionPageRefreshesKeepsServersOnFailureAndDeletes() throws Exception {
        saveSub("s1", "Home", url());
        Activity page = Robolectric.buildActivity(SubscriptionConfigActivity.class,
                new Intent(app, SubscriptionConfigActivity.class).putExtra("sub_id", "s1")).setup().get();
        View root = page.getWindow().getDecorView();
        click(root, page.getString(R.string.sub_refresh_now));
        // Both profiles present means the fetch was parsed and stored; the refresh runs off the
        // main thread, hence the wait.
        waitFor(() -> stored("s1") != null && stored("s1").profiles.size() == 2);
        assertEquals("Alpha", stored("s1").profiles.get(0).remark);
        assertEquals("", stored("s1").lastError);
        assertEquals("997 B", stored("s1").meta.optString("trafficLeft"));

        // A 500 with a body that is not a link list must set lastError and still leave the two
        // earlier servers in place.
        status = 500;
        body = "down";
        click(root, page.getString(R.string.sub_refresh_now));
        waitFor(() -> !stored("s1").lastError.isEmpty());
        assertEquals(2, stored("s1").profiles.size());

        click(root, page.getString(R.string.sub_delete));
        // Deleting asks for confirmation, so the test confirms through the dialog's delete action.
        click(dialogRoot(), page.getString(R.string.action_delete));
        waitFor(() -> stored("s1") == null);
    }

    /**
     * No code adds a subscription from a pasted link; pasted text adds servers through the settings
     * backup: imported from the clipboard, its subscriptions and their servers show on the home list.
     */
    @Test
    public void backupPastedFromTheClipboardAddsItsServers() throws Exception {
        // The application's onCreate runs again after the write, so start-up work runs with the
        // loopback host in the trusted list.
        app.getSharedPreferences("velius_endpoints", 0).edit().putString("trusted", "[\"127.0.0.1\"]").commit();
        app.onCreate();
        // Refreshed just now, so the home screen shows what the backup brought without fetching.
        SubscriptionItem item = new SubscriptionItem("s10", "Pasted", url(), true, System.currentTimeMillis(), "", null, null);
        // Copies the current settings through their text form, so the backup is a complete
        // settings object whose subscription list alone is replaced.
        JSONObject backup = new JSONObject(new SettingsManager(app).getSettings().toString());
        backup.getJSONObject("subscriptions").put("items", new org.json.JSONArray()
                .put(item.withProfiles(SubscriptionFetcher.parseProfiles(app, LINKS, item), "", null).toJson()));
        app.getSystemService(android.content.ClipboardManager.class)
                .setPrimaryClip(android.content.ClipData.newPlainText("backup", backup.toString()));
        Activity data = Robolectric.buildActivity(com.dordarex.client.ui.SettingsPageActivity.class,
                new Intent(app, com.dordarex.client.ui.SettingsPageActivity.class).putExtra("page", "data")).setup().get();
        click(data.getWindow().getDecorView(), data.getString(R.string.set_backup));
        click(dialogRoot(), data.getString(R.string.set_backup_import));
        // Checked without waiting: the import is expected to store the two servers before the
        // click returns.
        assertEquals(2, stored("s10").profiles.size());
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> find(home.getWindow().getDecorView(), "Alpha") != null);
    }

    /** Servers pasted as text (links given inline) are parsed by the core without fetching. */
    SubscriptionItem pasted(String id) {
        saveSub(id, "Pasted", LINKS);
        SubscriptionItem item = stored(id);
        // The item's url is the link text itself; the fetch result carries the profile list as
        // primary and the meta object as secondary, and syncing stores both.
        MultiTypeHolder got = SubscriptionFetcher.fetchSubscription(app, item, false);
        SubscriptionUpdater.syncSubscriptions(app, item, (ArrayList<Profile>) got.primary, null, (JSONObject) got.secondary);
        return stored(id);
    }

    @Test
    public void homeListShowsServersRefreshedInTheBackground() throws Exception {
        // The home screen keeps http subscriptions on trusted hosts: a domain move leaves its host there.
        app.getSharedPreferences("velius_endpoints", 0).edit().putString("trusted", "[\"127.0.0.1\"]").commit();
        app.onCreate();
        // Saved after the restart, so the home screen's background refresh is what fills in the
        // two servers.
        saveSub("s2", "Home", url());
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> stored("s2") != null && stored("s2").profiles.size() == 2);
        waitFor(() -> find(home.getWindow().getDecorView(), "Alpha") != null);
    }

    @Test
    public void serverPageRenamesSwitchesMuxAndDeletes() throws Exception {
        Profile alpha = pasted("s3").profiles.get(0);
        assertEquals("Alpha", alpha.remark);
        Activity page = Robolectric.buildActivity(ServerConfigActivity.class,
                new Intent(app, ServerConfigActivity.class).putExtra("profile_id", alpha.id)).setup().get();
        View root = page.getWindow().getDecorView();
        EditText name = field(root, "Alpha");
        name.setText("Office");
        // The new name is committed on the keyboard's done action; the idle lets any posted save
        // run before the read.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper();
        assertEquals("Office", stored("s3").profiles.get(0).remark);

        click(root, page.getString(R.string.server_mux));
        JSONObject tweaks = new SettingsManager(app).getSettings().getJSONObject("server_tweaks");
        // Server tweaks are kept in settings keyed by profile id; the test checks only that a mux
        // entry now exists.
        assertTrue(tweaks.getJSONObject(alpha.id).has("mux"));

        click(root, page.getString(R.string.server_raw));
        click(dialogRoot(), page.getString(R.string.menu_copy_link));
        android.content.ClipboardManager clip = page.getSystemService(android.content.ClipboardManager.class);
        // Only the host is checked, so any rendering of the link that keeps it passes.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().contains("alpha.example.org"));

        click(root, page.getString(R.string.server_delete));
        click(dialogRoot(), page.getString(R.string.action_delete));
        // The test expects the s3 entry gone and the page finishing once the delete is confirmed.
        assertNull(stored("s3"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void subscriptionPageRenamesAndSetsAutoRefreshInterval() throws Exception {
        pasted("s4");
        Activity page = Robolectric.buildActivity(SubscriptionConfigActivity.class,
                new Intent(app, SubscriptionConfigActivity.class).putExtra("sub_id", "s4")).setup().get();
        View root = page.getWindow().getDecorView();
        EditText name = field(root, "Pasted");
        name.setText("Work");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper();
        assertEquals("Work", stored("s4").name);

        String auto = page.getString(R.string.set_auto_refresh);
        // The auto-refresh row and its six-hour choice are polled for because the page fills them
        // in after opening.
        waitFor(() -> find(root, auto) != null);
        String six = page.getString(R.string.hours_6);
        waitFor(() -> find(root, six) != null);
        click(root, six);
        assertEquals(6, stored("s4").userSettings().optInt("intervalHours"));
        click(root, auto);
        // The default of -1 separates a stored zero, meaning the feature is switched off, from a
        // missing key.
        assertEquals(0, stored("s4").userSettings().optInt("intervalHours", -1));
        assertNull(find(root, six));
        // Opened again, the page shows the stored value: auto refresh off.
        View again = Robolectric.buildActivity(SubscriptionConfigActivity.class, page.getIntent()).setup().get().getWindow().getDecorView();
        waitFor(() -> find(again, auto) != null && find(again, six) == null);
    }

    @Test
    public void subscriptionSettingsSave() {
        Activity page = Robolectric.buildActivity(SubscriptionSettingsActivity.class).setup().get();
        ((android.widget.Switch) page.findViewById(R.id.sw_auto_update)).setChecked(false);
        ((EditText) page.findViewById(R.id.et_update_interval)).setText("12");
        ((android.widget.Switch) page.findViewById(R.id.sw_update_on_start)).setChecked(true);
        page.findViewById(R.id.btn_save).performClick();
        JSONObject cfg = new SettingsManager(app).getSettings();
        // optBoolean defaults to true here, so the check only passes if false was actually
        // written.
        assertFalse(cfg.optJSONObject("subscriptions").optBoolean("autoUpdate", true));
        assertEquals(12, cfg.optJSONObject("subscriptions").optInt("refreshHours"));
        // The update-on-start switch is stored under assets, not subscriptions.
        assertTrue(cfg.optJSONObject("assets").optBoolean("autoUpdateOnStart"));
    }

    /** The core adds a subscription (store:patch), refreshes it (runtime:refresh) and reads the servers back. */
    @Test
    public void coreAddsAndRefreshesThroughThePlatformBridge() throws Exception {
        VpnPlatformBridge bridge = new VpnPlatformBridge(app);
        JSONObject item = new JSONObject().put("id", "s5").put("name", "Core").put("url", url());
        // store:patch is given a settings fragment holding only the new item; the name is expected
        // in storage once the call returns.
        bridge.call("store:patch", new JSONObject().put("subscriptions",
                new JSONObject().put("items", new org.json.JSONArray().put(item))).toString());
        assertEquals("Core", stored("s5").name);
        bridge.call("runtime:refresh", new JSONObject().put("subscriptionIds",
                new org.json.JSONArray().put("s5")).toString());
        assertEquals(2, stored("s5").profiles.size());
        // Bridge answers are JSON text whose payload sits under result.
        JSONObject profiles = new JSONObject(bridge.call("runtime:profiles", ""));
        assertEquals(2, profiles.getJSONArray("result").length());
        JSONObject store = new JSONObject(bridge.call("store:get", ""));
        assertEquals("s5", store.getJSONObject("result").getJSONObject("subscriptions").getJSONArray("items")
                .getJSONObject(0).getString("id"));
    }

    /** A refresh command from the update server (sub:refresh-command) refreshes the named subscription on start. */
    @Test
    public void refreshCommandRefreshesOnStart() throws Exception {
        app.getSharedPreferences("velius_endpoints", 0).edit().putString("trusted", "[\"127.0.0.1\"]")
                .putString("update", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
        app.onCreate();
        saveSub("s6", "Home", url());
        SubscriptionItem item = stored("s6");
        MultiTypeHolder got = SubscriptionFetcher.fetchSubscription(app, item, false);
        SubscriptionUpdater.syncSubscriptions(app, item, (ArrayList<Profile>) got.primary, null, (JSONObject) got.secondary);
        SettingsManager settings = new SettingsManager(app);
        JSONObject cfg = settings.getSettings();
        // Written before the home screen opens, so the start sees this stored value.
        cfg.getJSONObject("subscriptions").put("lastAppVersion", 186);
        settings.save(cfg);
        // A third link is added after the first fetch, so a count of three proves the command
        // caused a new fetch.
        body = LINKS + "trojan://secret@gamma.example.org:9443?security=tls#Gamma\n";
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> stored("s6") != null && stored("s6").profiles.size() == 3);
        // The command's result reaches the home screen last; it must not reach the next test.
        String added = app.getString(R.string.toast_added, 3);
        // Waiting for the toast keeps this test's result from appearing during the next test.
        waitFor(() -> added.equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    }

    /** Refreshes the subscription from its page, as "refresh now" does, and waits for the result. */
    SubscriptionItem refreshOnPage(String id) throws Exception {
        SubscriptionConfigActivity page = Robolectric.buildActivity(SubscriptionConfigActivity.class,
                new Intent(app, SubscriptionConfigActivity.class).putExtra("sub_id", id)).setup().get();
        click(page.getWindow().getDecorView(), page.getString(R.string.sub_refresh_now));
        // Waits until the page reports it is no longer busy, not for a profile count, so failed
        // refreshes return too.
        waitFor(() -> !page.busy && stored(id) != null);
        return stored(id);
    }

    /** Links and an Xray config given as the subscription's address are parsed by the core as they are. */
    @Test
    public void inlineLinksAndJsonParsedWithoutFetching() throws Exception {
        saveSub("s7", "Links", LINKS);
        assertEquals("Beta", refreshOnPage("s7").profiles.get(1).remark);
        // Here the subscription's address holds a JSON config; the test expects one server whose
        // name and address come from the remarks and vnext fields.
        saveSub("s8", "Config", "{\"remarks\":\"Gamma\",\"outbounds\":[{\"protocol\":\"vless\",\"tag\":\"proxy\","
                + "\"settings\":{\"vnext\":[{\"address\":\"gamma.example.org\",\"port\":443,\"users\":[{\"id\":\"u1\"}]}]}}]}");
        SubscriptionItem config = refreshOnPage("s8");
        assertEquals(1, config.profiles.size());
        assertEquals("Gamma", config.profiles.get(0).remark);
        assertEquals("gamma.example.org", config.profiles.get(0).address);
    }

    /** velius-account:<slot> subscriptions take their servers from the account (account:subscription). */
    @Test
    public void accountSubscriptionFetchedThroughTheAccount() throws Exception {
        // The sign-in added the account's list; the account has no API address, so no servers.
        assertEquals("velius-account:", stored("velius-account").url);
        // Without an API address in the account record the refresh must fail with an error and no
        // servers.
        assertFalse(refreshOnPage("velius-account").lastError.isEmpty());
        assertTrue(stored("velius-account").profiles.isEmpty());
        // The account's API address serves its servers.
        java.io.File record = new java.io.File(app.getFilesDir(), "account.json");
        JSONObject account = new JSONObject(new String(java.nio.file.Files.readAllBytes(record.toPath()), StandardCharsets.UTF_8));
        // Adds an api array holding this test's subscription URL to the account record in the
        // files dir, then refreshes again.
        java.nio.file.Files.write(record.toPath(), account.put("api", new org.json.JSONArray().put(url())).toString().getBytes(StandardCharsets.UTF_8));
        SubscriptionItem item = refreshOnPage("velius-account");
        assertEquals(2, item.profiles.size());
        assertEquals("", item.lastError);
        assertEquals("free", item.meta.optString("edition"));
    }

    /** https subscriptions are fetched by the core (exec fetch) with the app's headers; the meta comes from its output. */
    @Test
    @org.robolectric.annotation.ConscryptMode(org.robolectric.annotation.ConscryptMode.Mode.OFF)
    public void httpsFetchedThroughTheCore() throws Exception {
        java.io.File store = new java.io.File(app.getCacheDir(), "tls.p12");
        // keytool makes a self-signed EC key whose subject alternative name is the loopback IP, so
        // the hostname check passes; its output is discarded and its exit code must be 0.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "t",
                "-keyalg", "EC", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "secret1")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        assertEquals(0, keytool.waitFor());
        java.security.KeyStore keys = java.security.KeyStore.getInstance("PKCS12");
        try (java.io.InputStream in = new java.io.FileInputStream(store)) {
            keys.load(in, "secret1".toCharArray());
        }
        javax.net.ssl.KeyManagerFactory km = javax.net.ssl.KeyManagerFactory.getInstance("SunX509");
        km.init(keys, "secret1".toCharArray());
        // The trust store holds only that one certificate, so the context trusts this server
        // alone.
        java.security.KeyStore trust = java.security.KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("t", keys.getCertificate("t"));
        javax.net.ssl.TrustManagerFactory tm = javax.net.ssl.TrustManagerFactory.getInstance("PKIX");
        tm.init(trust);
        javax.net.ssl.SSLContext tls = javax.net.ssl.SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(km.getKeyManagers(), tm.getTrustManagers(), null);
        // The old default socket factory is kept and restored in finally, so later tests do not
        // use this trust setup.
        javax.net.ssl.SSLSocketFactory was = javax.net.ssl.HttpsURLConnection.getDefaultSSLSocketFactory();
        com.sun.net.httpserver.HttpsServer https = com.sun.net.httpserver.HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new com.sun.net.httpserver.HttpsConfigurator(tls));
        // An array lets the handler, which runs on the server's thread, hand the header back to
        // the test.
        String[] os = new String[1];
        https.createContext("/sub", ex -> {
            os[0] = ex.getRequestHeaders().getFirst("X-Device-OS");
            byte[] out = LINKS.getBytes(StandardCharsets.UTF_8);
            // Total 1024 with 24 downloaded and no upload gives the asserted 1000 bytes left; no
            // expiry is sent.
            ex.getResponseHeaders().add("subscription-userinfo", "upload=0; download=24; total=1024");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        https.start();
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        try {
            saveSub("s9", "Secure", "https://127.0.0.1:" + https.getAddress().getPort() + "/sub");
            SubscriptionItem item = refreshOnPage("s9");
            assertEquals("", item.lastError);
            assertEquals(2, item.profiles.size());
            assertEquals("1000 B", item.meta.optString("trafficLeft"));
            // The core's fetch must send the app's device-OS header with the value Android.
            assertEquals("Android", os[0]);
        } finally {
            javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(was);
            https.stop(0);
        }
    }
}
