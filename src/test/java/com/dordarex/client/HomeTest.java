/*
 * Robolectric tests of the home screen against a local HTTP server that serves subscription lists
 * and a local TCP socket that the listed servers point at, so fetches and pings run for real.
 * setUp signs in, clears the stored lists, starts both servers and reruns the application start.
 * Each test then adds lists through addSub or the stored settings and opens the screen with
 * home(), which waits for the catalog, the start's refreshes and the queued screen updates. The
 * tests drive views through the text and row helpers and check the stored settings, started
 * activities, service actions and the fetch counter.
 */
package com.dordarex.client;

import static com.dordarex.client.SubscriptionTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dordarex.client.model.Profile;
import com.dordarex.client.model.SubscriptionItem;
import com.dordarex.client.ui.FlagView;
import com.dordarex.client.ui.MainActivity;
import com.dordarex.client.ui.ServerConfigActivity;
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import unnamed.AccountRegistry;
import unnamed.MultiTypeHolder;
import unnamed.SettingsManager;
import unnamed.SubscriptionFetcher;
import unnamed.SubscriptionUpdater;

/** The home screen: server list, selection, pings, modes, route card, state cards, silent refresh. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    Application app;
    HttpServer http;
    ServerSocket tcp;
    volatile String links;
    volatile int fetches;

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
        app = RuntimeEnvironment.getApplication();
        AccountRegistry.callRpc(app, "account:login-key", AccountRegistry.buildKeyLink("ABCD-EFGH-JKMN-PQRS", null));
        // This version has started before: the launch leaves the lists to their own schedule.
        SettingsManager settings = new SettingsManager(app);
        // The tests add their own lists: the account's own (no servers, billing unpaid) would put the screen in grace.
        settings.saveSubscriptions(new ArrayList<>(), null);
        // Storing a version for this start means the launch is not treated as an update; the
        // silent-refresh test lowers it to 185 to get that case.
        settings.getSettings().getJSONObject("subscriptions").put("lastAppVersion", 186);
        settings.save(settings.getSettings());
        // The servers point at a local socket, so pings (a TCP connect) succeed.
        tcp = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        // Read by the /sub handler on the server's thread, which is why the field is volatile;
        // tests append to it to change what the next fetch returns.
        links = link("Alpha YouTube", "DE") + link("Beta", "NL");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/sub", ex -> {
            // Counts only /sub requests, so tests can tell how many refreshes reached that
            // endpoint.
            fetches++;
            byte[] out = links.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("subscription-userinfo", "upload=1; download=2; total=1000; expire=4102444800");
            // The "announce" header text is what the first test expects to see on the Home card.
            ex.getResponseHeaders().add("announce", "Welcome");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        // Serves one server with an expiry that the test comments treat as passed, so its card
        // carries the top-up notice.
        http.createContext("/old", ex -> {
            byte[] out = link("Gamma", "FR").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("subscription-userinfo", "upload=1; download=2; total=1000; expire=946684800");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        http.start();
        // The home screen keeps http subscriptions only on trusted hosts, stored before the process starts.
        app.getSharedPreferences("velius_endpoints", 0).edit().putString("trusted", "[\"127.0.0.1\"]")
                .putString("account", base() + "/cabinet").commit();
        // Rerunning the application start after the preferences are written makes the start read
        // the trusted host and account address.
        app.onCreate();
    }

    @After
    public void tearDown() throws Exception {
        http.stop(0);
        tcp.close();
    }

    /** A server link on the local socket, its name led by the country's flag. */
    String link(String name, String country) {
        StringBuilder flag = new StringBuilder();
        // Each letter maps to a Unicode regional indicator: 'D' gives 0x1F1E6 + 3 = U+1F1E9 and
        // 'E' gives U+1F1EA, which together show the German flag.
        for (char c : country.toCharArray()) flag.appendCodePoint(0x1F1E6 + c - 'A');
        // URLEncoder turns spaces into '+', so they are replaced with %20 to keep the fragment's
        // name readable as "<flag> Alpha YouTube".
        return "vless://11111111-2222-3333-4444-555555555555@127.0.0.1:" + tcp.getLocalPort()
                + "?security=tls&type=tcp#" + java.net.URLEncoder.encode(flag + " " + name, StandardCharsets.UTF_8).replace("+", "%20") + "\n";
    }

    String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /**
     * Rereads the settings each time so the result reflects saves made by background refreshes;
     * returns null when no list has that id.
     */
    SubscriptionItem stored(String id) {
        for (SubscriptionItem s : new SettingsManager(app).getSubscriptionItems()) {
            if (s.id.equals(id)) return s;
        }
        return null;
    }

    /** Adds a subscription and fetches its servers as the subscription page does. */
    SubscriptionItem addSub(String id, String name, String path) {
        SettingsManager settings = new SettingsManager(app);
        ArrayList<SubscriptionItem> items = settings.getSubscriptionItems();
        // An empty path makes the account's own list, which has no URL to fetch; any other path
        // points at the local server.
        items.add(new SubscriptionItem(id, name, path.isEmpty() ? "velius-account:" : base() + path, true,
                System.currentTimeMillis(), "", null, null));
        settings.saveSubscriptions(items, null);
        SubscriptionItem item = stored(id);
        if (path.isEmpty()) return item;
        // The fetch's first result is used as the profile list and the second as a JSON object,
        // both handed to the sync that stores them.
        MultiTypeHolder got = SubscriptionFetcher.fetchSubscription(app, item, false);
        SubscriptionUpdater.syncSubscriptions(app, item, (ArrayList<Profile>) got.primary, null, (JSONObject) got.secondary);
        // Reread after the sync, because the item read before the fetch still has no servers.
        return stored(id);
    }

    Profile server(String name) {
        for (SubscriptionItem s : new SettingsManager(app).getSubscriptionItems()) {
            // Matches by substring, because each remark starts with a flag; the first match in
            // list order wins.
            for (Profile p : s.profiles) if (p.remark.contains(name)) return p;
        }
        return null;
    }

    MainActivity home() throws Exception {
        // Waits until the catalog has one block per stored list, so the screen has built every
        // card before the test looks at it.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> unnamed.AccountManager.catalog != null && unnamed.AccountManager.catalog.blocks.size()
                == new SettingsManager(app).getSubscriptionItems().size());
        // The start's background refreshes end before a test changes what the server sends.
        FreshProcess.awaitRefreshes();
        settle();
        return a;
    }

    /** Lets the screen-model updates the start queued reach the screen. */
    static void settle() throws Exception {
        // Three rounds let work that one round queues run in the next: each waits up to 5 s for
        // the pending scheduled update, then for an empty task on the scheduler, then drains the
        // main looper.
        for (int i = 0; i < 3; i++) {
            java.util.concurrent.Future<?> queued = unnamed.AccountManager.scheduled;
            if (queued != null) queued.get(5, java.util.concurrent.TimeUnit.SECONDS);
            unnamed.AccountManager.scheduler.submit(() -> { }).get();
            ShadowLooper.idleMainLooper();
        }
    }

    /** The server row (or subscription card) whose text contains {@code text}. */
    static View row(View root, String text) {
        TextView t = text(root, text);
        assertNotNull("no view shows " + text, t);
        View v = t;
        while (v.getTag(R.id.item_name) == null && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
    }

    static TextView text(View v, String text) {
        // Depth-first and in child order, so the first shown TextView whose text contains the
        // string wins, and hidden views are never matched.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView f = text(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static void click(View root, String text) {
        View v = text(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    static String latency(View row) {
        return ((TextView) row.findViewById(R.id.item_latency)).getText().toString();
    }

    /** Opens the server list (in smart mode it hides behind "All locations"). */
    static View servers(MainActivity a) {
        a.homeScreen.findViewById(R.id.all_locations).performClick();
        ShadowLooper.idleMainLooper();
        return a.homeScreen.findViewById(R.id.servers_list);
    }

    @Test
    public void serverListShowsCardsRowsAndNotices() throws Exception {
        addSub("s1", "Home", "/sub");
        addSub("s2", "Old", "/old");
        MainActivity a = home();
        View list = servers(a);
        assertTrue(list.isShown());
        assertNotNull(text(list, "Home"));
        assertNotNull(text(list, "Welcome"));
        // The first card's traffic and expiry line.
        String meta = ((TextView) list.findViewById(R.id.sub_meta)).getText().toString();
        // The meta line ends with the "until" text for the expiry date that the /sub handler's
        // header carries.
        assertTrue(meta, meta.endsWith(" · " + app.getString(R.string.home_sub_until, "01.01.2100")));

        View alpha = row(list, "Alpha");
        assertEquals("DE", ((FlagView) alpha.findViewById(R.id.item_flag)).getCountry());
        LinearLayout badges = alpha.findViewById(R.id.item_badges);
        // "Alpha YouTube" yields exactly one badge, while Beta's name has none, so its badge row
        // is hidden.
        assertEquals(1, badges.getChildCount());
        assertEquals("YouTube", ((TextView) badges.getChildAt(0)).getText().toString());
        View beta = row(list, "Beta");
        assertEquals("NL", ((FlagView) beta.findViewById(R.id.item_flag)).getCountry());
        assertFalse(beta.findViewById(R.id.item_badges).isShown());

        // The expired list carries a top-up notice whose button opens the billing page.
        TextView topUp = text(list, app.getString(R.string.notice_topup));
        assertNotNull(topUp);
        topUp.performClick();
        Intent opened = shadowOf(a).getNextStartedActivity();
        // The billing page is the account address stored in setUp plus the page query.
        assertEquals(base() + "/cabinet?page=billing", opened.getDataString());

        // A card's title row collapses its rows.
        click(list, "Home");
        // After the collapse Alpha's row is no longer shown, and text() skips views that are not
        // shown.
        assertNull(text(list, "Alpha"));
    }

    @Test
    public void selectingAServerStoresItAndLongPressOpensItsPage() throws Exception {
        addSub("s1", "Home", "/sub");
        MainActivity a = home();
        View list = servers(a);
        Profile beta = server("Beta");
        // A running tunnel follows the choice.
        state(true, "vpn", "", "");
        // Clears earlier service starts so nextServiceAction reports only what the row click
        // caused.
        shadowOf(app).clearStartedServices();
        row(list, "Beta").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(beta.id, new SettingsManager(app).getSelectedProfileId());
        assertEquals("com.dordarex.client.action.START", ConnectTest.nextServiceAction(app));
        assertTrue(row(a.homeScreen.findViewById(R.id.servers_list), "Beta").isSelected());

        row(a.homeScreen.findViewById(R.id.servers_list), "Alpha").performLongClick();
        ShadowLooper.idleMainLooper();
        // The long press opens a dialog; choosing its server-page item starts ServerConfigActivity
        // for Alpha.
        click(SubscriptionTest.dialogRoot(), app.getString(R.string.page_server));
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(ServerConfigActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server("Alpha").id, page.getStringExtra("profile_id"));
    }

    @Test
    public void subscriptionCardRefreshesAndPings() throws Exception {
        addSub("s1", "Home", "/sub");
        MainActivity a = home();
        View list = servers(a);
        // Gamma is added to the served list only after the screen is up, so it can appear only
        // through the card's refresh.
        links = links + link("Gamma", "FR");
        list.findViewById(R.id.sub_refresh).performClick();
        waitFor(() -> stored("s1").profiles.size() == 3);
        waitFor(() -> text(a.homeScreen.findViewById(R.id.servers_list), "Gamma") != null);

        a.homeScreen.findViewById(R.id.servers_list).findViewById(R.id.sub_ping).performClick();
        waitFor(() -> server("Gamma").latencyMs > 0);
        String ms = app.getString(R.string.latency_ms, server("Gamma").latencyMs);
        waitFor(() -> latency(row(a.homeScreen.findViewById(R.id.servers_list), "Gamma")).equals(ms));
    }

    @Test
    public void pingAllTimesEveryServerAndFailsUnsupportedOnes() throws Exception {
        addSub("s1", "Home", "/sub");
        // A server kept from an older version in a format the app no longer runs.
        SettingsManager settings = new SettingsManager(app);
        ArrayList<SubscriptionItem> items = settings.getSubscriptionItems();
        // Copies Beta under a new id and remark and marks it with a source format the app no
        // longer runs, to act as the kept legacy server.
        JSONObject old = server("Beta").toJson().put("id", "old-1").put("remark", "Legacy").put("sourceFormat", "full-json");
        ArrayList<Profile> kept = new ArrayList<>();
        kept.add(Profile.Companion.fromJson(old));
        // An empty URL keeps this list from being fetched, so its one stored server stays as
        // given.
        items.add(new SubscriptionItem("s3", "Kept", "", true, System.currentTimeMillis(), "", kept, null));
        settings.saveSubscriptions(items, null);
        MainActivity a = home();
        View list = servers(a);

        a.homeScreen.findViewById(R.id.btn_add_home_word).performClick();
        // The unsupported server fails at once, before any TCP ping returns, and a toast is shown;
        // the real servers' latencies arrive later.
        assertEquals(app.getString(R.string.ping_failed), latency(row(list, "Legacy")));
        assertNotNull(ShadowToast.getTextOfLatestToast());
        waitFor(() -> server("Alpha").latencyMs > 0 && server("Beta").latencyMs > 0);
        String ms = app.getString(R.string.latency_ms, server("Alpha").latencyMs);
        waitFor(() -> latency(row(a.homeScreen.findViewById(R.id.servers_list), "Alpha")).equals(ms));
        assertEquals(0, server("Legacy").latencyMs);

        // The ping repeats every 101 s: with the servers gone it fails.
        tcp.close();
        // Advances the main looper's clock past the 101 s repeat, so the ping runs again against
        // the closed socket and every real server drops to 0.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(101));
        waitFor(() -> server("Alpha").latencyMs == 0);
        waitFor(() -> latency(row(a.homeScreen.findViewById(R.id.servers_list), "Alpha")).equals(app.getString(R.string.ping_failed)));
    }

    /** Saves a tunnel state as the VPN service does. */
    void state(boolean active, String state, String error, String code) {
        // An active tunnel is stamped as started 61 s ago, so the time card starts with "1:"; the
        // two byte counts 1500 + 2500 give the 4000 the traffic card shows.
        new unnamed.ConnectionStateStore(app).saveState(new unnamed.TunnelStatus(active, state, "", "",
                active ? System.currentTimeMillis() - 61000L : 0L, error, 1500L, 2500L, 300L, 400L, code, -1));
        ShadowLooper.idleMainLooper();
    }

    static String shown(View root, int id) {
        TextView t = root.findViewById(id);
        // Returns null for a hidden view, so assertNull means the card is not shown.
        return t.isShown() ? t.getText().toString() : null;
    }

    @Test
    public void modeCardsStoreTheModeAndLockInGrace() throws Exception {
        // The account's own list (billing unpaid) brings the mode cards, locked in grace.
        addSub("acc", "Account", "");
        MainActivity a = home();
        LinearLayout modes = a.homeScreen.findViewById(R.id.home_modes_row);
        assertTrue(modes.isShown());
        // The account's list brings five mode cards, with the telegram card first.
        assertEquals(5, modes.getChildCount());
        assertEquals("telegram", modes.getChildAt(0).getTag());
        View youtube = modes.findViewWithTag("youtube");
        // The youtube card is dimmed and carries the after-payment hint while the account is in
        // grace.
        assertEquals(0.38f, youtube.getAlpha(), 0.01f);
        assertEquals(app.getString(R.string.mode_after_payment),
                ((TextView) youtube.findViewById(R.id.mode_card_hint)).getText().toString());

        // No server for the mode yet: the mode stays.
        youtube.performClick();
        assertEquals(app.getString(R.string.mode_no_server), ShadowToast.getTextOfLatestToast());
        assertEquals("smart", new SettingsManager(app).getStringSetting("app.mode"));

        addSub("s1", "Home", "/sub");
        // Adding Home puts "Alpha YouTube" in the catalog, so the youtube mode now has a server
        // and the click is stored.
        waitFor(() -> unnamed.AccountManager.catalog.rows.size() == 2);
        modes.findViewWithTag("youtube").performClick();
        assertEquals("youtube", new SettingsManager(app).getStringSetting("app.mode"));

        // A running tunnel restarts in the new mode.
        state(true, "vpn", "", "");
        shadowOf(app).clearStartedServices();
        modes.findViewWithTag("gemini").performClick();
        assertEquals("gemini", new SettingsManager(app).getStringSetting("app.mode"));
        assertEquals("com.dordarex.client.action.START", ConnectTest.nextServiceAction(app));
    }

    @Test
    public void routeCardShowsYouServerAndWhyAndItsAlert() throws Exception {
        addSub("s1", "Home", "/sub");
        MainActivity a = home();
        View root = a.homeScreen;
        waitFor(() -> unnamed.LanguageTracker.currentPlace != null);
        // Rendering again picks up the place that was looked up after the screen opened.
        a.renderCurrentScreen();
        assertEquals(unnamed.LanguageTracker.currentPlace.countryName, shown(root, R.id.route_from));
        // Robolectric's network is a mobile one.
        assertEquals(app.getString(R.string.home_route_you) + " · " + app.getString(R.string.home_route_mobile),
                shown(root, R.id.route_from_meta));
        assertEquals(unnamed.LanguageTracker.currentPlace.ip, shown(root, R.id.route_from_ip));
        String name = shown(root, R.id.route_to);
        assertTrue(name, name.contains("Alpha"));
        // Home serves two servers, so the reason line names the fastest of 2.
        String fastest = app.getString(R.string.home_route_fastest, 2, app.getResources().getQuantityString(R.plurals.word_servers_of, 2));
        assertEquals(app.getString(R.string.home_route_why_off, fastest, name), shown(root, R.id.route_why));
        assertNull(shown(root, R.id.route_alert_change));

        // Without internet the card offers the other locations.
        state(true, "vpn", "", "NO_INTERNET");
        waitFor(() -> shown(root, R.id.route_alert_change) != null);
        root.findViewById(R.id.route_alert_change).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(a.routeRunController.locationsExpanded);
        assertTrue(root.findViewById(R.id.servers_list).isShown());
    }

    @Test
    public void stateCardsFollowTheTunnelState() throws Exception {
        addSub("s1", "Home", "/sub");
        MainActivity a = home();
        View root = a.homeScreen;
        // Before any tunnel state is saved, the traffic card shows a dash.
        assertEquals("—", shown(root, R.id.stat_traffic));

        state(false, "off", "Server refused", "ENGINE_FAILED");
        waitFor(() -> shown(root, R.id.home_fail_text) != null);
        assertEquals("Server refused", shown(root, R.id.home_fail_text));
        assertEquals("ENGINE_FAILED", shown(root, R.id.home_fail_code));
        shadowOf(app).clearStartedServices();
        // Retry from the failure card sends the START action to the service.
        root.findViewById(R.id.home_fail_retry).performClick();
        assertEquals("com.dordarex.client.action.START", ConnectTest.nextServiceAction(app));

        state(false, "reconnecting", "", "");
        waitFor(() -> shown(root, R.id.home_reconnect_text) != null);
        // The reconnecting state replaces the failure card.
        assertNull(shown(root, R.id.home_fail_text));
        assertEquals(app.getString(R.string.home_reconnect_fresh), shown(root, R.id.home_reconnect_text));

        state(true, "vpn", "", "");
        waitFor(() -> unnamed.Formats.formatBytes(4000L).equals(shown(root, R.id.stat_traffic)));
        assertNull(shown(root, R.id.home_reconnect_text));
        assertTrue(shown(root, R.id.stat_time).startsWith("1:"));
    }

    @Test
    public void graceCardShowsTheAccountAndTopUp() throws Exception {
        addSub("acc", "Account", "");
        MainActivity a = home();
        View card = a.homeScreen.findViewById(R.id.home_grace_card);
        assertTrue(card.isShown());
        assertEquals(app.getString(R.string.grace_headline), shown(a.homeScreen, R.id.home_headline));
        assertNotNull(shown(card, R.id.home_grace_sum));
        card.findViewById(R.id.home_grace_topup).performClick();
        assertEquals(base() + "/cabinet?page=billing", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void startRefreshesEveryDueList() throws Exception {
        // Two lists added but never fetched: the start asks the core which are due and refreshes both.
        SettingsManager settings = new SettingsManager(app);
        ArrayList<SubscriptionItem> items = settings.getSubscriptionItems();
        // An update time of 0 marks both lists as never fetched, so the start finds them due.
        items.add(new SubscriptionItem("s1", "Home", base() + "/sub", true, 0L, "", null, null));
        items.add(new SubscriptionItem("s2", "Old", base() + "/old", true, 0L, "", null, null));
        settings.saveSubscriptions(items, null);
        home();
        waitFor(() -> stored("s1").profiles.size() == 2 && stored("s2").profiles.size() == 1);
    }

    @Test
    public void eachListsOwnIntervalDecidesItsRefresh() throws Exception {
        // Refreshed 7 h ago (the global interval is 1 h): the list set to 6 h is due, those at 24 h and off are not.
        SettingsManager settings = new SettingsManager(app);
        ArrayList<SubscriptionItem> items = settings.getSubscriptionItems();
        long before = System.currentTimeMillis() - 7 * 3600_000L;
        // Each id doubles as the list's interval in hours, set on the next loop; 6 ≤ 7 makes only
        // the "6" list due, while 24 and 0 (off) are not.
        for (String id : new String[]{"6", "24", "0"}) items.add(new SubscriptionItem(id, id, base() + "/sub", true, before, "", null, null));
        settings.saveSubscriptions(items, null);
        for (String id : new String[]{"6", "24", "0"}) settings.setSubscriptionInterval(Integer.parseInt(id), id);
        home();
        waitFor(() -> stored("6").profiles.size() == 2);
        // Only one /sub request during the start confirms that the other two lists were left
        // alone.
        assertEquals(1, fetches);
        assertTrue(stored("24").profiles.isEmpty() && stored("0").profiles.isEmpty());
    }

    @Test
    public void silentRefreshPassesTheGateOnceAndNoInternetRefreshWaitsForIt() throws Exception {
        addSub("s1", "Home", "/sub");
        addSub("s2", "Work", "/sub?work");
        SettingsManager settings = new SettingsManager(app);
        JSONObject cfg = settings.getSettings();
        // A stored version below the one set in setUp makes this start count as an app update.
        cfg.getJSONObject("subscriptions").put("lastAppVersion", 185);
        settings.save(cfg);
        links = links + link("Gamma", "FR");
        int before = fetches;
        // After an app update each list refreshes once, silently, through the core's open gate.
        MainActivity a = home();
        waitFor(() -> stored("s1").profiles.size() == 3 && stored("s2").profiles.size() == 3);
        // Each list is fetched once more; Work's "?work" query still reaches the /sub handler and
        // is counted.
        assertEquals(before + 2, fetches);

        // Connected without internet, the selected server's list would refresh: it waits for the gate's next round.
        long now = System.currentTimeMillis();
        state(true, "vpn", "", "NO_INTERNET");
        // Waiting until the next ping is pushed more than 60 s out, with the fetch count
        // unchanged, shows the NO_INTERNET refresh held back for the gate's next round.
        waitFor(() -> a.pingScheduler.nextPingTime > now + 60000L);
        assertEquals(before + 2, fetches);
    }
}
