/*
 * Exercises MainActivity under Robolectric: the account gate, startup clean-up of subscriptions,
 * the theme mapping, the bottom tabs, the settings hub, incoming intents, deferred startup work
 * and the first-run tour. Each test starts from FreshProcess.reset(), and most sign in first with
 * an access key through AccountRegistry.callRpc. Activities are built with setup(), and the main
 * looper clock is advanced by a fixed time so delayed posts run. Tests then read public fields
 * such as bottomNavController, currentScreen and pendingActions.
 */
package com.dordarex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dordarex.client.model.SubscriptionItem;
import com.dordarex.client.ui.AppearanceActivity;
import com.dordarex.client.ui.MainActivity;
import com.dordarex.client.ui.OnboardActivity;
import java.time.Duration;
import java.util.ArrayList;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import unnamed.AccountManager;
import unnamed.AccountRegistry;
import unnamed.Counter;
import unnamed.SettingsManager;
import unnamed.VeliusCoreBridge;
import unnamed.n4;

/** The program's start: launch, account gate, theme, tabs, settings hub, intents, tour. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Application app;

    @Before
    public void freshProcess() {
        app = RuntimeEnvironment.getApplication();
        FreshProcess.reset();
    }

    /** Signs in with an access key through the app's own call, as OnboardActivity does. */
    private void signIn() {
        // The hasAccounts check makes a failed login fail here rather than in a later assertion.
        AccountRegistry.callRpc(app, "account:login-key", AccountRegistry.buildKeyLink("ABCD-EFGH-JKMN-PQRS", null));
        assertTrue(AccountRegistry.hasAccounts(app));
    }

    private static void idle(long ms) {
        // Moves the main looper's clock ahead by ms and runs every post due within that time; 400
        // ms is used after launches and taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * A null intent launches MainActivity with the default one.
     */
    private MainActivity launch(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle(400);
        return activity;
    }

    /**
     * Searches depth first for a TextView with exactly this text and climbs to its nearest
     * clickable ancestor. A match with no clickable ancestor gives null, and the search goes on
     * among the remaining children.
     */
    private static View clickableWithText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View at = v;
            while (at != null && !at.hasOnClickListeners()) {
                at = at.getParent() instanceof View ? (View) at.getParent() : null;
            }
            return at;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = clickableWithText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void freshStartOpensOnboardingAndSignedInStartShowsHome() {
        MainActivity fresh = launch(null);
        Intent next = shadowOf(fresh).getNextStartedActivity();
        assertEquals(OnboardActivity.class.getName(), next.getComponent().getClassName());
        // A fresh start forwards to onboarding and finishes itself.
        assertTrue(fresh.isFinishing());

        signIn();
        MainActivity home = launch(null);
        assertFalse(home.isFinishing());
        assertEquals("home", home.bottomNavController.currentRoute);
        assertNotNull(home.currentScreen.findViewById(R.id.power_button));
        assertTrue(home.currentScreen.findViewById(R.id.power_button).isShown());
    }

    private static SubscriptionItem sub(String id, String url) {
        return new SubscriptionItem(id, id, url, true, 0L, "", new ArrayList<>());
    }

    @Test
    public void unusableSubscriptionsDroppedAndSavedOnlyWhenDropped() throws Exception {
        signIn();
        SettingsManager store = new SettingsManager(app);
        ArrayList<SubscriptionItem> items = new ArrayList<>();
        // A "velius-account:" source stays, while the ftp one added below is dropped. The value 7
        // marks lastRefreshAt: the first create keeps it, and the second replaces it, which shows
        // whether the list was saved again.
        items.add(sub("kept", "velius-account:"));
        store.saveSubscriptions(items, null);
        store.getSettings().getJSONObject("subscriptions").put("lastRefreshAt", 7L);
        Robolectric.buildActivity(MainActivity.class).create();
        assertEquals(7L, store.getSettings().getJSONObject("subscriptions").getLong("lastRefreshAt"));

        items.add(sub("dropped", "ftp://127.0.0.1/list"));
        store.saveSubscriptions(items, null);
        store.getSettings().getJSONObject("subscriptions").put("lastRefreshAt", 7L);
        Robolectric.buildActivity(MainActivity.class).create();
        assertEquals(1, store.getSubscriptionItems().size());
        assertEquals("kept", store.getSubscriptionItems().get(0).id);
        assertTrue(store.getSettings().getJSONObject("subscriptions").getLong("lastRefreshAt") != 7L);
    }

    private int nightModeFor(String theme) throws Exception {
        SettingsManager store = new SettingsManager(app);
        JSONObject root = store.getSettings();
        root.getJSONObject("app").put("theme", theme);
        store.save(root);
        // Cleared before each create, so a value left by an earlier call cannot pass the check.
        n4.mode = 0;
        Robolectric.buildActivity(MainActivity.class).create();
        return n4.mode;
    }

    @Test
    public void themeSettingPicksNightMode() throws Exception {
        signIn();
        // The light, dark and system themes map to 1, 2 and -1.
        assertEquals(1, nightModeFor("light"));
        assertEquals(2, nightModeFor("dark"));
        assertEquals(-1, nightModeFor("system"));
    }

    @Test
    public void bottomTabsSwitchAndBackReturnsHome() {
        signIn();
        MainActivity activity = launch(null);
        LinearLayout nav = activity.bottomNavController.bottomNav;
        // Exactly two tabs, and index 1 is settings.
        assertEquals(2, nav.getChildCount());
        nav.getChildAt(1).performClick();
        idle(400);
        assertEquals("settings", activity.bottomNavController.currentRoute);
        assertNotNull(activity.currentScreen.findViewById(R.id.settings_hub));
        // Back from settings returns to home instead of finishing.
        activity.onBackPressed();
        idle(400);
        assertEquals("home", activity.bottomNavController.currentRoute);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void settingsHubTogglesStoreAndRowsOpenScreens() {
        signIn();
        MainActivity activity = launch(new Intent(app, MainActivity.class).putExtra("tab", "settings"));
        View screen = activity.currentScreen;
        LinearLayout quick = screen.findViewById(R.id.settings_quick);
        // Four quick toggles; the first one is autoStart, which starts off, is stored on when
        // tapped and is then shown selected.
        assertEquals(4, quick.getChildCount());
        assertFalse(activity.getSettings().hasSetting("app.autoStart"));
        quick.getChildAt(0).performClick();
        assertTrue(activity.getSettings().hasSetting("app.autoStart"));
        assertTrue(quick.getChildAt(0).isSelected());

        clickableWithText(screen.findViewById(R.id.settings_hub), app.getString(R.string.hub_appearance)).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppearanceActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void intentsPickTabAndToggle() {
        signIn();
        MainActivity activity = launch(new Intent(app, MainActivity.class).putExtra("tab", "settings"));
        assertEquals("settings", activity.bottomNavController.currentRoute);
        // The TOGGLE action with a "tab" extra switches the tab and also tries the toggle.
        activity.onNewIntent(new Intent("com.dordarex.client.action.TOGGLE").putExtra("tab", "home"));
        idle(400);
        assertEquals("home", activity.bottomNavController.currentRoute);
        // No server yet: the toggle says so instead of starting the tunnel.
        assertEquals(app.getString(R.string.no_servers_yet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startupWorkRunsOnceResumed() {
        signIn();
        // Created and started but not resumed: the work waits in pendingActions and
        // AccountManager.pending is still false. After resume and 1 second of looper time, the
        // queue is empty and pending is true.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start();
        MainActivity activity = controller.get();
        assertFalse(activity.pendingActions.isEmpty());
        assertFalse(AccountManager.pending);
        controller.resume();
        idle(1000);
        assertTrue(activity.pendingActions.isEmpty());
        assertTrue(AccountManager.pending);
    }

    @Test
    public void firstRunTourShowsWhenUnseen() {
        signIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The tour needs window focus and a laid-out window, and then up to 3 seconds of looper
        // time before Counter.activeTour is set.
        controller.windowFocusChanged(true);
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2280);
        idle(3000);
        assertNotNull(Counter.activeTour);
    }
}
