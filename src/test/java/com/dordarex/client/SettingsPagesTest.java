/*
 * Drives each settings page of SettingsPageActivity under Robolectric as an onboarded, signed-in
 * user. A page is opened by name through the "page" extra. A row is found by its visible text and
 * tapped, and the stored value is then checked through a separate SettingsManager. Opening the
 * page again shows whether the control reads that value back. Each test starts from
 * FreshProcess.reset(), and some tests also cover the appearance screen, per-app selection, geo
 * routing, and the system's power, always-on and notification states.
 */
package com.dordarex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.os.PowerManager;
import android.provider.Settings;
import com.dordarex.client.core.VeliusVpnService;
import com.dordarex.client.model.SubscriptionItem;
import com.dordarex.client.ui.GeoRoutingActivity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;
import com.dordarex.client.ui.AppSelectionActivity;
import com.dordarex.client.ui.AppearanceActivity;
import com.dordarex.client.ui.LogsActivity;
import com.dordarex.client.ui.MainActivity;
import com.dordarex.client.ui.SettingsPageActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import unnamed.AccountRegistry;
import unnamed.Logger2;
import unnamed.RoutingConfig;
import unnamed.SubscriptionFetcher;
import unnamed.SettingsManager;

/** The settings pages, the theme and per-app routing: what a control shows is stored and read back. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {
    /**
     * Filled in again before every test, so helpers and tests share the one Application.
     */
    private Application app;

    @Before
    public void signedIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Runs before the writes below, so the onboarded flag and the login are added on top of
        // the reset state.
        FreshProcess.reset();
        // What the onboarding leaves behind when it finishes.
        new SettingsManager(app).setAppBoolean("onboarded", true);
        // Signs in through the app's own account RPC with a key link built for this key.
        AccountRegistry.callRpc(app, "account:login-key", AccountRegistry.buildKeyLink("ABCD-EFGH-JKMN-PQRS", null));
    }

    /**
     * Each call builds a new activity, so a second call is how a test sees what the page reads
     * back from storage. setup() takes it to resumed, and idling the main looper lets posted
     * rendering run before the views are read.
     */
    private Activity page(String name) {
        Intent intent = new Intent(app, SettingsPageActivity.class).putExtra("page", name);
        Activity a = Robolectric.buildActivity(SettingsPageActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /**
     * Uses an instance apart from the page's own, so assertions go through the stored settings.
     */
    private static SettingsManager stored() {
        return new SettingsManager(RuntimeEnvironment.getApplication());
    }

    /**
     * Walks the tree depth first in child order and collects every TextView whose text equals the
     * given string exactly; contentEquals compares characters, so styled text matches too.
     */
    private static void find(View v, String text, List<TextView> out) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            out.add((TextView) v);
        }
        // The instanceof test sits in the loop condition, so a leaf view runs the loop zero times.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            find(((ViewGroup) v).getChildAt(i), text, out);
        }
    }

    /**
     * Returns the first match in tree order, or null, which tests use to assert that a text is
     * absent.
     */
    private static TextView find(View root, String text) {
        List<TextView> out = new ArrayList<>();
        find(root, text, out);
        return out.isEmpty() ? null : out.get(0);
    }

    /** The row holding this text, the view that takes the tap. */
    private static View row(View root, String text) {
        List<TextView> found = new ArrayList<>();
        find(root, text, found);
        for (View v : found) {
            while (v != null && !v.hasOnClickListeners()) {
                // The top view's parent is not a View, so the climb ends there with null.
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            if (v != null) return v;
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Resolves the string in the activity's own resources and searches only the activity window,
     * not dialogs.
     */
    private View row(Activity a, int text) {
        return row(a.getWindow().getDecorView(), a.getString(text));
    }

    /**
     * Only for rows that contain a Switch with id row_switch.
     */
    private static boolean switchOn(View row) {
        return ((Switch) row.findViewById(R.id.row_switch)).isChecked();
    }

    @Test
    public void connectionKillSwitch() {
        row(page("connection"), R.string.set_killswitch).performClick();
        // hasSetting reports the switch as on here; reopening the page then shows the switch
        // reading it back.
        assertTrue(stored().hasSetting("app.killSwitch"));
        assertTrue(switchOn(row(page("connection"), R.string.set_killswitch)));
    }

    @Test
    public void tunnelModeAndFragment() {
        Activity a = page("tunnel");
        // Both taps go to the same activity; the mode row picks a mode and the fragment row is a
        // switch.
        row(a, R.string.mode_tun_only).performClick();
        row(a, R.string.set_fragment).performClick();
        assertEquals("tun", stored().getStringSetting("app.tunnelMode"));
        Activity again = page("tunnel");
        // The chosen mode is marked by its chevron being visible.
        assertEquals(View.VISIBLE, row(again, R.string.mode_tun_only).findViewById(R.id.row_chevron).getVisibility());
        assertTrue(switchOn(row(again, R.string.set_fragment)));
    }

    @Test
    public void dnsPresetAndTransport() {
        Activity a = page("dns");
        row(a, R.string.dns_preset_cloudflare).performClick();
        // The DoT segment is stored as the protocol "tls".
        row(a, R.string.seg_dot).performClick();
        assertEquals("cloudflare", stored().getStringSetting("dns.preset"));
        assertEquals("tls", stored().getStringSetting("dns.protocol"));
        assertTrue(row(page("dns"), R.string.seg_dot).isSelected());
    }

    @Test
    public void proxyRegenerateAndCopyLogin() {
        Activity a = page("proxy");
        // Kept to prove regeneration changed the user.
        String before = stored().getSocksAuth().optString("user");
        row(a, R.string.proxy_regenerate).performClick();
        // Lets the confirmation dialog show before it is fetched.
        ShadowLooper.idleMainLooper();
        // The confirm button lives in the dialog's own window, not in the page's view tree.
        row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.proxy_regenerate_do)).performClick();
        ShadowLooper.idleMainLooper();
        String user = stored().getSocksAuth().optString("user");
        assertNotEquals(before, user);
        // The new user name appears as a row text on a reopened page, and tapping that row copies
        // it to the clipboard.
        row(page("proxy").getWindow().getDecorView(), user).performClick();
        assertEquals(user, app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void pingTarget() {
        row(page("ping"), R.string.ping_target_cloudflare).performClick();
        assertEquals("cloudflare", stored().getStringSetting("app.pingTarget"));
        assertTrue(row(page("ping"), R.string.ping_target_cloudflare).isSelected());
    }

    @Test
    public void notificationsMainToggle() {
        // Whatever the starting state, one tap flips it, so the test does not rely on a default.
        boolean was = stored().hasSetting("app.notifications");
        row(page("notifications"), R.string.set_notifications).performClick();
        assertEquals(!was, stored().hasSetting("app.notifications"));
        // Checks the raw JSON under "app" as well as the path lookup.
        assertEquals(!was, stored().getSettings().optJSONObject("app").optBoolean("notifications"));
    }

    @Test
    public void dataOpensTheLog() {
        Activity a = page("data");
        row(a, R.string.set_logs_open).performClick();
        // Robolectric records the started intent without launching it.
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(LogsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void advancedLogRetention() {
        row(page("advanced"), R.string.seg_7d).performClick();
        // 168 is 7 days × 24 hours; Logger2.retentionHours changes at once as well, not only the
        // stored value.
        assertEquals(168, stored().getIntSetting("app.logRetentionHours"));
        assertEquals(168, Logger2.retentionHours);
        assertTrue(row(page("advanced"), R.string.seg_7d).isSelected());
    }

    @Test
    public void aboutShowsVersionAndCoreVersions() throws Exception {
        Activity a = page("about");
        // Polls at most 100 × 50 ms, about 5 seconds, until the core version text has been filled
        // in, then idles so its posted update is drawn.
        for (int i = 0; i < 100 && SettingsPageActivity.coreVersionText == null; i++) Thread.sleep(50);
        ShadowLooper.idleMainLooper();
        // No "…" placeholder may remain once the versions are known.
        assertNull(find(a.getWindow().getDecorView(), "…"));
        // The core's "Xray " and "VELUM " lines give both versions.
        List<TextView> versions = new ArrayList<>();
        find(a.getWindow().getDecorView(), "1.0.0", versions);
        // Exactly two text views must read "1.0.0".
        assertEquals(2, versions.size());
    }

    @Test
    public void appearanceDarkAppliedAtOnce() {
        // Home stays open so the test can check that the theme reaches a screen that was already
        // running.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        Activity a = Robolectric.buildActivity(AppearanceActivity.class).setup().get();
        row(a, R.string.theme_dark).performClick();
        ShadowLooper.idleMainLooper();
        // Reads the home activity, not the appearance one.
        a = home.get();
        assertEquals("dark", stored().getStringSetting("app.theme"));
        // Masking keeps only the night bits of uiMode.
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                a.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void appSelectionToggleIsStored() throws Exception {
        // A fake installed package gives the list one known entry labelled "Browser".
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "org.example.browser";
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = pkg.packageName;
        pkg.applicationInfo.name = "Browser";
        pkg.applicationInfo.nonLocalizedLabel = "Browser";
        Shadows.shadowOf(app.getPackageManager()).installPackage(pkg);
        AppSelectionActivity a = Robolectric.buildActivity(AppSelectionActivity.class).setup().get();
        // The list loads on the "velius-apps" thread, which then posts its rendering to the main looper.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("velius-apps")) {
                t.join(10000);
            }
        }
        ShadowLooper.idleMainLooper();
        View root = a.getWindow().getDecorView();
        // Lays the window out at a fixed 1080×2280, so views that build their children during
        // layout have rows to find.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2280);
        row(root, "Browser").performClick();
        // The selection is kept in the "velius_app_routing" preferences under "selected_packages",
        // as text that contains the package name.
        assertTrue(app.getSharedPreferences("velius_app_routing", 0).getString("selected_packages", "").contains("org.example.browser"));
        AppSelectionActivity again = Robolectric.buildActivity(AppSelectionActivity.class).setup().get();
        // A new instance reads the selection back into selectedPackages.
        assertTrue(again.selectedPackages.contains("org.example.browser"));
    }

    @Test
    public void connectionTogglesAreStored() {
        Activity a = page("connection");
        int[] rows = {R.string.set_autoconnect, R.string.set_autostart, R.string.set_reconnect_net, R.string.set_lock_off, R.string.set_bypass_lan};
        boolean[] was = new boolean[rows.length];
        for (int i = 0; i < rows.length; i++) {
            // Reads each switch before tapping it, so the check is a flip relative to the real
            // starting state.
            was[i] = switchOn(row(a, rows[i]));
            row(a, rows[i]).performClick();
        }
        SettingsManager s = stored();
        assertEquals(!was[0], s.hasSetting("app.autoConnect"));
        assertEquals(!was[1], s.hasSetting("app.autoStart"));
        assertEquals(!was[2], s.hasSetting("app.reconnectOnNetwork"));
        assertEquals(!was[3], s.hasSetting("app.disconnectOnLock"));
        // Bypass LAN is judged through RoutingConfig from the whole settings JSON rather than a
        // single key.
        assertEquals(!was[4], RoutingConfig.isLocalDirectEnabled(s.getSettings()));
        Activity again = page("connection");
        for (int i = 0; i < rows.length; i++) {
            assertEquals(!was[i], switchOn(row(again, rows[i])));
        }
    }

    @Test
    public void alwaysOnShowsTheServiceStateAndOpensSystemSettings() {
        // The VPN service reads the system's always-on and lockdown state when it starts.
        Robolectric.buildService(VeliusVpnService.class).create();
        Activity a = page("alwayson");
        View root = a.getWindow().getDecorView();
        assertNotNull(find(root, a.getString(R.string.alwayson_state_off)));
        assertNotNull(find(root, a.getString(R.string.alwayson_lockdown_off)));
        row(a, R.string.alwayson_open).performClick();
        // The open row starts the system VPN settings action.
        assertEquals("android.settings.VPN_SETTINGS", Shadows.shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void subscriptionsAutoRefreshAndInterval() {
        ArrayList<SubscriptionItem> items = new ArrayList<>();
        // Last refreshed 3 × 86,400,000 ms ago, which is three days.
        items.add(new SubscriptionItem("s1", "One", "", true, System.currentTimeMillis() - 3 * 86400000L, "", null));
        stored().saveSubscriptions(items, null);
        Activity a = page("subscriptions");
        // Works from the switch's starting state. If it starts off, the tap turns it on and stores
        // 3 hours. If it starts on, the tap stores 0 and a second tap turns it back on, so both
        // paths end with it on.
        boolean auto = switchOn(row(a, R.string.set_auto_refresh));
        row(a, R.string.set_auto_refresh).performClick();
        assertEquals(auto ? 0 : 3, stored().getIntSetting("subscriptions.refreshHours"));
        if (auto) {
            row(a, R.string.set_auto_refresh).performClick();
        }
        // Then picks the 6-hour interval over the default.
        row(a, R.string.seg_6h).performClick();
        assertEquals(6, stored().getIntSetting("subscriptions.refreshHours"));
        Activity again = page("subscriptions");
        View root = again.getWindow().getDecorView();
        assertTrue(switchOn(row(again, R.string.set_auto_refresh)));
        assertTrue(row(again, R.string.seg_6h).isSelected());
        // Refreshed three days ago, so the next refresh is due at once.
        assertNotNull(find(root, again.getString(R.string.subs_state_ago, again.getString(R.string.ago_days, 3))));
        // Three days is past any interval, so the next-refresh line shows the one-minute form,
        // with 1 as its second argument.
        assertNotNull(find(root, again.getString(R.string.subs_state_next, again.getString(R.string.in_min, 1), 1)));
    }

    @Test
    public void smartIncludesOrExcludesEachSubscription() throws Exception {
        // A bare item handed to parseProfiles as the base for parsing the links.
        SubscriptionItem empty = new SubscriptionItem("a", "Alpha", "", true, 0L, "", null);
        ArrayList<SubscriptionItem> items = new ArrayList<>();
        // Alpha holds two servers and Beta one, three in all.
        items.add(new SubscriptionItem("a", "Alpha", "", true, 0L, "", SubscriptionFetcher.parseProfiles(app,
                "trojan://p@one.example.org:443#One\ntrojan://p@two.example.org:443#Two", empty)));
        items.add(new SubscriptionItem("b", "Beta", "", true, 0L, "", SubscriptionFetcher.parseProfiles(app,
                "trojan://p@three.example.org:443#Three", empty)));
        stored().saveSubscriptions(items, null);
        // Starting MainActivity gets the servers counted; the test waits until all three are seen.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitForSmart(3);
        // Tapping Beta excludes it, so "smartOff" becomes ["b"] and the count drops to Alpha's
        // two.
        row(page("smart").getWindow().getDecorView(), "Beta").performClick();
        assertEquals("[\"b\"]", stored().getSettings().getJSONObject("app").getJSONArray("smartOff").toString());
        waitForSmart(2);
        Activity again = page("smart");
        assertFalse(switchOn(row(again.getWindow().getDecorView(), "Beta")));
        assertTrue(switchOn(row(again.getWindow().getDecorView(), "Alpha")));
        // The state line shows 2 with the plural form of the word for servers.
        assertNotNull(find(again.getWindow().getDecorView(),
                again.getString(R.string.smart_state, 2, again.getResources().getQuantityString(R.plurals.word_servers, 2))));
    }

    /** Waits until the core's catalog counts this many servers in the included subscriptions. */
    private void waitForSmart(int servers) throws Exception {
        // Polls up to 100 × 50 ms, idling the main looper each pass so posted results land. It
        // sums the profiles of the pinned items and returns once the sum matches, otherwise it
        // fails after about 5 seconds.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            int count = 0;
            for (SubscriptionItem item : stored().pinnedItems()) count += item.profiles.size();
            if (count == servers) return;
            Thread.sleep(50);
        }
        throw new AssertionError("smart servers");
    }

    @Test
    public void routingShowsThePackAndLinks() throws Exception {
        // Two packages are selected beforehand; commit() writes them synchronously, before the
        // page reads them.
        app.getSharedPreferences("velius_app_routing", 0).edit().putString("selected_packages", "[\"org.example.one\",\"org.example.two\"]").commit();
        ActivityController<SettingsPageActivity> c = Robolectric.buildActivity(SettingsPageActivity.class,
                new Intent(app, SettingsPageActivity.class).putExtra("page", "routing")).setup();
        Activity a = c.get();
        View root = a.getWindow().getDecorView();
        // With no pack chosen yet, the state names the server route.
        assertNotNull(find(root, a.getString(R.string.routing_state, a.getString(R.string.route_server_name))));
        assertNotNull(find(root, a.getString(R.string.apps_selected, 2)));
        row(a, R.string.set_apps).performClick();
        assertEquals(AppSelectionActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        row(a, R.string.set_geo).performClick();
        Intent geo = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(GeoRoutingActivity.class.getName(), geo.getComponent().getClassName());
        // Choosing another pack there shows its name here on return.
        c.pause();
        GeoRoutingActivity g = Robolectric.buildActivity(GeoRoutingActivity.class, geo).setup().get();
        View geoRoot = g.getWindow().getDecorView();
        String picker = g.getString(R.string.route_pack_change);
        // The picker's label depends on whether a pack is already set, so the change label is
        // tried first.
        row(geoRoot, find(geoRoot, picker) != null ? picker : g.getString(R.string.route_pack)).performClick();
        row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Standard").performClick();
        c.resume();
        ShadowLooper.idleMainLooper();
        // After resume, the routing page names the chosen pack.
        assertNotNull(find(a.getWindow().getDecorView(), a.getString(R.string.routing_state, "Standard")));
    }

    @Test
    public void powerBatteryStateAllowAndWakeLock() {
        ShadowPowerManager power = Shadows.shadowOf(app.getSystemService(PowerManager.class));
        // Not exempt from battery optimisation, so the page shows the limited state and an allow
        // row.
        power.setIgnoringBatteryOptimizations(app.getPackageName(), false);
        Activity a = page("power");
        assertNotNull(find(a.getWindow().getDecorView(), a.getString(R.string.power_state_limited)));
        row(a, R.string.power_allow).performClick();
        // The allow row opens the system's battery optimisation list.
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, Shadows.shadowOf(a).getNextStartedActivity().getAction());
        boolean wake = stored().hasSetting("app.wakeLock");
        row(a, R.string.power_wakelock_short).performClick();
        assertEquals(!wake, stored().hasSetting("app.wakeLock"));
        // Once exempt, the page shows the OK state, the allow row is gone, and the wake lock
        // switch still reads the toggled value.
        power.setIgnoringBatteryOptimizations(app.getPackageName(), true);
        Activity again = page("power");
        assertNotNull(find(again.getWindow().getDecorView(), again.getString(R.string.power_state_ok)));
        assertNull(find(again.getWindow().getDecorView(), again.getString(R.string.power_allow)));
        assertEquals(!wake, switchOn(row(again, R.string.power_wakelock_short)));
    }

    @Test
    public void notificationsAskForThePermission() {
        // Notifications are disabled, the permission is denied and the setting is stored off.
        Shadows.shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        new SettingsManager(app).setAppBoolean("notifications", false);
        Activity a = page("notifications");
        row(a, R.string.set_notifications).performClick();
        // The tap stores the setting on and also requests POST_NOTIFICATIONS; the test pins the
        // request code used.
        assertTrue(stored().hasSetting("app.notifications"));
        assertEquals(7311, Shadows.shadowOf(a).getLastRequestedPermission().requestCode);
    }
}
