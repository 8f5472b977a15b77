package com.dordarex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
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
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.json.JSONArray;
import org.json.JSONObject;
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
import unnamed.Logger2;
import unnamed.SettingsManager;

/** The settings pages, the theme and per-app routing: what a control shows is stored and read back (issue 17). */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {
    private Application app;

    @Before
    public void signedIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        FreshProcess.reset();
        // What the onboarding leaves behind when it finishes.
        new SettingsManager(app).setAppBoolean("onboarded", true);
        // What a sign-in leaves behind: the home account's record and the core's account view.
        JSONObject account = new JSONObject().put("email", "me@example.org");
        Files.write(new File(app.getFilesDir(), "account.json").toPath(), new JSONObject()
                .put("session", new JSONObject().put("enc", "c2Vzc2lvbg==")).put("account", account)
                .toString().getBytes(StandardCharsets.UTF_8));
        Files.write(new File(app.getFilesDir(), "account-view.json").toPath(), new JSONObject()
                .put("accounts", new JSONArray().put(new JSONObject().put("id", "").put("home", true)
                        .put("label", "me@example.org").put("account", account)))
                .put("features", new JSONArray()).put("routing", new JSONObject())
                .toString().getBytes(StandardCharsets.UTF_8));
    }

    private Activity page(String name) {
        Intent intent = new Intent(app, SettingsPageActivity.class).putExtra("page", name);
        Activity a = Robolectric.buildActivity(SettingsPageActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static SettingsManager stored() {
        return new SettingsManager(RuntimeEnvironment.getApplication());
    }

    private static void find(View v, String text, List<TextView> out) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            out.add((TextView) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            find(((ViewGroup) v).getChildAt(i), text, out);
        }
    }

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
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            if (v != null) return v;
        }
        throw new AssertionError("no row " + text);
    }

    private View row(Activity a, int text) {
        return row(a.getWindow().getDecorView(), a.getString(text));
    }

    private static boolean switchOn(View row) {
        return ((Switch) row.findViewById(R.id.row_switch)).isChecked();
    }

    @Test
    public void connectionKillSwitch() {
        row(page("connection"), R.string.set_killswitch).performClick();
        assertTrue(stored().hasSetting("app.killSwitch"));
        assertTrue(switchOn(row(page("connection"), R.string.set_killswitch)));
    }

    @Test
    public void tunnelModeAndFragment() {
        Activity a = page("tunnel");
        row(a, R.string.mode_tun_only).performClick();
        row(a, R.string.set_fragment).performClick();
        assertEquals("tun", stored().getStringSetting("app.tunnelMode"));
        Activity again = page("tunnel");
        assertEquals(View.VISIBLE, row(again, R.string.mode_tun_only).findViewById(R.id.row_chevron).getVisibility());
        assertTrue(switchOn(row(again, R.string.set_fragment)));
    }

    @Test
    public void dnsPresetAndTransport() {
        Activity a = page("dns");
        row(a, R.string.dns_preset_cloudflare).performClick();
        row(a, R.string.seg_dot).performClick();
        assertEquals("cloudflare", stored().getStringSetting("dns.preset"));
        assertEquals("tls", stored().getStringSetting("dns.protocol"));
        assertTrue(row(page("dns"), R.string.seg_dot).isSelected());
    }

    @Test
    public void proxyRegenerateAndCopyLogin() {
        Activity a = page("proxy");
        String before = stored().getSocksAuth().optString("user");
        row(a, R.string.proxy_regenerate).performClick();
        ShadowLooper.idleMainLooper();
        row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.proxy_regenerate_do)).performClick();
        ShadowLooper.idleMainLooper();
        String user = stored().getSocksAuth().optString("user");
        assertNotEquals(before, user);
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
        boolean was = stored().hasSetting("app.notifications");
        row(page("notifications"), R.string.set_notifications).performClick();
        assertEquals(!was, stored().hasSetting("app.notifications"));
        assertEquals(!was, stored().getSettings().optJSONObject("app").optBoolean("notifications"));
    }

    @Test
    public void dataOpensTheLog() {
        Activity a = page("data");
        row(a, R.string.set_logs_open).performClick();
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(LogsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void advancedLogRetention() {
        row(page("advanced"), R.string.seg_7d).performClick();
        assertEquals(168, stored().getIntSetting("app.logRetentionHours"));
        assertEquals(168, Logger2.retentionHours);
        assertTrue(row(page("advanced"), R.string.seg_7d).isSelected());
    }

    @Test
    public void aboutShowsVersionAndCoreVersions() throws Exception {
        Activity a = page("about");
        for (int i = 0; i < 100 && SettingsPageActivity.coreVersionText == null; i++) Thread.sleep(50);
        ShadowLooper.idleMainLooper();
        assertNull(find(a.getWindow().getDecorView(), "…"));
    }

    @Test
    public void appearanceDarkAppliedAtOnce() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        Activity a = Robolectric.buildActivity(AppearanceActivity.class).setup().get();
        row(a, R.string.theme_dark).performClick();
        ShadowLooper.idleMainLooper();
        a = home.get();
        assertEquals("dark", stored().getStringSetting("app.theme"));
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                a.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void appSelectionToggleIsStored() throws Exception {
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
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2280);
        row(root, "Browser").performClick();
        assertTrue(app.getSharedPreferences("velius_app_routing", 0).getString("selected_packages", "").contains("org.example.browser"));
        AppSelectionActivity again = Robolectric.buildActivity(AppSelectionActivity.class).setup().get();
        assertTrue(again.selectedPackages.contains("org.example.browser"));
    }
}
