/*
 * Drives the account flows of the app end to end under Robolectric. These are links opened from
 * outside, QR login, the account and devices pages, moving settings to another install, account
 * events sent by the core, and session attestation. Before each test, freshProcess resets
 * process-wide state. Most tests then sign in through the registry's login-key RPC, build
 * activities, and drive their views by the text of string resources, using helpers shared with
 * OnboardTest. Checks on dialogs read only the dialog shown last, so a test must wait for the
 * expected sheet before searching it.
 */
package com.dordarex.client;

import static com.dordarex.client.OnboardTest.await;
import static com.dordarex.client.OnboardTest.firstEdit;
import static com.dordarex.client.OnboardTest.idle;
import static com.dordarex.client.OnboardTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import com.dordarex.client.model.SubscriptionItem;
import com.dordarex.client.ui.HandoverActivity;
import com.dordarex.client.ui.ImportActivity;
import com.dordarex.client.ui.MainActivity;
import com.dordarex.client.ui.MoveActivity;
import com.dordarex.client.ui.OnboardActivity;
import com.dordarex.client.ui.QrLoginActivity;
import com.dordarex.client.ui.SettingsPageActivity;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import unnamed.AccountEntry;
import unnamed.AccountRegistry;
import unnamed.LogEntry;
import unnamed.Logger2;
import unnamed.VpnModeController;
import unnamed.SettingsManager;

/** Accounts: links from outside, QR login, handover, the account pages, account events. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * A well-formed access key for the home account. Tests that need a second account or a new
     * session sign in with a different key, so the two are never confused.
     */
    private static final String KEY = "ABCD-EFGH-JKMN-PQRS";

    private Application app;

    @Before
    public void freshProcess() {
        // Set before each test; every resource string and system service below is read through
        // this application.
        app = RuntimeEnvironment.getApplication();
        // Clears the state that a new process would start without, so accounts or settings from
        // one test never carry into the next.
        FreshProcess.reset();
        // No biometrics enrolled: the account page opens without the prompt.
        ((org.robolectric.shadows.ShadowBiometricManager) org.robolectric.shadow.api.Shadow.extract(
                app.getSystemService(android.hardware.biometrics.BiometricManager.class))).setCanAuthenticate(false);
    }

    private void signIn(String link) {
        // Uses the same RPC the sign-in screen uses, and asserts at once that an account was
        // stored, so no later step runs signed out by accident.
        AccountRegistry.callRpc(app, "account:login-key", link);
        assertTrue(AccountRegistry.hasAccounts(app));
    }

    private static View sheet() {
        // The decor view of whatever dialog was shown most recently. A caller that searches it too
        // early gets the previous dialog instead.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private View shownText(Activity a, int res) {
        // Searches the whole activity window for the resource's text and returns null when it is
        // absent, which is what the await polls wait on.
        return withText(a.getWindow().getDecorView(), app.getString(res), false);
    }

    private void tap(View root, int res) {
        // Clicks the view found for the resource's text. When nothing matches, withText returns
        // null and this call throws, failing the test.
        withText(root, app.getString(res), true).performClick();
    }

    /** The screen ImportActivity hands the link to. */
    private Intent importLink(String url) {
        // ImportActivity must route the link and finish straight away. Its started intent is the
        // result, and reading it consumes it, so each call sees only the latest routing.
        Activity a = Robolectric.buildActivity(ImportActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
        assertTrue(a.isFinishing());
        return shadowOf(a).getNextStartedActivity();
    }

    private SettingsPageActivity page(String name) {
        // Opens one page of SettingsPageActivity by its "page" extra, such as "account" or
        // "devices", with the activity set up through resume.
        return Robolectric.buildActivity(SettingsPageActivity.class,
                new Intent(app, SettingsPageActivity.class).putExtra("page", name)).setup().get();
    }

    private static boolean isPage(Intent intent) {
        // The null check lets await poll before MainActivity has started anything at all.
        return intent != null && SettingsPageActivity.class.getName().equals(intent.getComponent().getClassName());
    }

    @Test
    public void externalLinksRoutedAndKeyLinkAddsAccount() throws Exception {
        // The code after the qr path segment, "abcdef12", is handed on unchanged in the QR code
        // extra.
        Intent qr = importLink("velius://qr/abcdef12");
        assertEquals(QrLoginActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("abcdef12", qr.getStringExtra("velius.qr.code"));

        // The api parameter is percent-encoded, yet the whole link string reaches the next screen
        // untouched, so the extras compare equal to it exactly.
        String link = "velius://key/KMNP-QRST-2345-6789?root=r&api=https%3A%2F%2F127.0.0.1%2Fapi";
        Intent fresh = importLink(link);
        assertEquals(OnboardActivity.class.getName(), fresh.getComponent().getClassName());
        assertEquals(link, fresh.getStringExtra("velius.key"));

        // After this sign-in the very same link is routed differently, so routing is decided when
        // the link is opened, from the stored accounts.
        signIn(AccountRegistry.buildKeyLink(KEY, null));
        Intent withAccount = importLink(link);
        assertEquals(MainActivity.class.getName(), withAccount.getComponent().getClassName());
        assertEquals(link, withAccount.getStringExtra("velius.link"));
        Intent other = importLink("https://example.org/page");
        assertEquals(MainActivity.class.getName(), other.getComponent().getClassName());
        assertNull(other.getStringExtra("velius.link"));

        // Inside the app the key link opens the page that adds an account, its dialog prefilled.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, withAccount).setup().get();
        // A one-element array lets the lambda keep the intent it read. Started intents are
        // consumed on reading, so the check looks at the kept one first and pulls the next only
        // when the kept one is not a settings page, skipping any other starts MainActivity made.
        Intent[] add = new Intent[1];
        await(() -> isPage(add[0]) || isPage(add[0] = shadowOf(main).getNextStartedActivity()));
        assertEquals("account_add", add[0].getStringExtra("page"));
        SettingsPageActivity addPage = Robolectric.buildActivity(SettingsPageActivity.class, add[0]).setup().get();
        // Gives the page time to open its add dialog before the prefilled field is read.
        idle(100);
        assertEquals(link, firstEdit(sheet()).getText().toString());
        tap(sheet(), R.string.account_external_do);
        // Two ids are expected: the home account from signIn and the one added from the link.
        await(() -> AccountRegistry.getAccountIds(app).size() == 2);
        AccountEntry added = null;
        // The added account is the only entry that is not home, so the loop's last non-home match
        // is it.
        for (Object o : AccountRegistry.loadAccounts(app).accounts) {
            if (!((AccountEntry) o).home) added = (AccountEntry) o;
        }
        assertEquals("KMNP-QRST-2345-6789", added.account.optString("access_key"));
        // Copied to a local so the lambda can read it; the toast announcing the new account
        // carries this name.
        String name = added.name;
        await(() -> name.equals(ShadowToast.getTextOfLatestToast()));
    }

    private QrLoginActivity qrLogin(String code) {
        // Starts QR login with the code in the same extra that ImportActivity fills.
        return Robolectric.buildActivity(QrLoginActivity.class,
                new Intent(app, QrLoginActivity.class).putExtra("velius.qr.code", code)).setup().get();
    }

    @Test
    public void qrLoginInspectedThenApprovedOrDenied() throws Exception {
        signIn(AccountRegistry.buildKeyLink(KEY, null));
        QrLoginActivity approve = qrLogin("abcdef12");
        // The server names the device asking (the core stand-in: a web login without a name).
        await(() -> withText(sheet(), app.getString(R.string.qr_login_approve), true) != null);
        assertNotNull(withText(sheet(), "web", false));
        tap(sheet(), R.string.qr_login_approve);
        // Approval goes through the server, so the test waits for the finish instead of checking
        // right after the tap.
        await(approve::isFinishing);
        assertEquals(app.getString(R.string.qr_login_done), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(approve).getResultCode());

        QrLoginActivity deny = qrLogin("abcdef34");
        await(() -> withText(sheet(), app.getString(R.string.qr_login_deny), true) != null);
        tap(sheet(), R.string.qr_login_deny);
        // Denial needs no wait: the screen is already finishing right after the tap.
        assertTrue(deny.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(deny).getResultCode());

        // A code the server refuses: its message is shown, and closing it leaves the screen.
        QrLoginActivity bad = qrLogin("x!");
        await(() -> withText(sheet(), app.getString(R.string.action_understood), true) != null);
        assertNotNull(withText(sheet(), "not a login code", false));
        tap(sheet(), R.string.action_understood);
        // Closing the message finishes the screen only after queued work runs.
        idle(100);
        assertTrue(bad.isFinishing());
    }

    @Test
    public void accountPageShowsKeyAndDetailsCopiesAndLogsOut() throws Exception {
        signIn(AccountRegistry.buildKeyLink(KEY, null));
        // The home account is the one found under the empty id.
        AccountEntry home = AccountRegistry.findAccount(app, "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets MainActivity finish its start-up work. The loop then drains everything it started,
        // so the later check on its started intents sees only the handover caused by log-out.
        idle(400);
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        SettingsPageActivity a = page("account");
        await(() -> shownText(a, R.string.account_key_save) != null);
        View root = a.getWindow().getDecorView();
        assertNotNull(withText(root, KEY, false));
        assertNotNull(withText(root, "#" + home.account.optLong("velius_id"), false));
        assertNotNull(withText(root, home.account.optString("name"), false));
        assertNotNull(shownText(a, R.string.account_plan));
        assertNotNull(shownText(a, R.string.account_balance));

        // The page is padded below the system bars once insets are dispatched.
        View page = a.findViewById(R.id.page_root);
        page.dispatchApplyWindowInsets(new android.view.WindowInsets.Builder().setInsets(
                android.view.WindowInsets.Type.systemBars(), android.graphics.Insets.of(0, 48, 0, 32)).build());
        // The system-bar insets become padding unchanged: 48 above and 32 below.
        assertEquals(48, page.getPaddingTop());
        assertEquals(32, page.getPaddingBottom());

        tap(root, R.string.account_key_copy);
        // "clipboard" is the name of the clipboard system service.
        assertEquals(KEY, ((ClipboardManager) app.getSystemService("clipboard")).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.proxy_copied), ShadowToast.getTextOfLatestToast());

        // With only the home account, another can be added: the key dialog opens.
        tap(root, R.string.account_add);
        assertNotNull(withText(sheet(), app.getString(R.string.account_external_title), false));
        // Dismissed so that the next sheet() call finds the log-out confirmation, not this dialog.
        ShadowDialog.getLatestDialog().dismiss();

        // Log out, confirmed: the account leaves the device and the home screen hands over to the onboarding.
        tap(root, R.string.account_logout);
        assertNotNull(withText(sheet(), app.getString(R.string.account_logout_confirm_text), false));
        // This second tap on the same string hits the confirm button inside the sheet, not the row
        // on the page.
        tap(sheet(), R.string.account_logout);
        await(a::isFinishing);
        assertFalse(AccountRegistry.hasAccounts(app));
        await(main::isFinishing);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OnboardActivity.class.getName(), next.getComponent().getClassName());
        // With a default of true, this passes only if the extra is present and false, which
        // separates a chosen log-out from a removed device.
        assertFalse(next.getBooleanExtra("removed_device", true));
    }

    @Test
    public void devicesPageListsThisDeviceOpensQrLoginAndCabinet() throws Exception {
        // A link with an api parameter, unlike the other tests' buildKeyLink(KEY, null), gives the
        // account the address the cabinet check relies on.
        signIn("velius://key/" + KEY + "?root=r&api=https%3A%2F%2F127.0.0.1%2Fapi");
        SettingsPageActivity a = page("devices");
        await(() -> shownText(a, R.string.devices_this) != null);
        View root = a.getWindow().getDecorView();
        tap(root, R.string.qr_login_devices_button);
        assertEquals(QrLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The account has the cabinet link: the core gives a fresh address for the web cabinet.
        tap(root, R.string.devices_cabinet);
        Intent[] view = new Intent[1];
        // Same consume-once pattern as above, because the cabinet address arrives after the tap.
        await(() -> view[0] != null || (view[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        // The expected address is the api parameter decoded from the sign-in link, with an empty
        // page query appended.
        assertEquals("https://127.0.0.1/api?page=", view[0].getDataString());
    }

    @Test
    public void moveHandsSettingsToAppSignedAlike() throws Exception {
        // What the old app has: a subscription, the cabinet's address and a trusted host.
        SettingsManager old = new SettingsManager(app);
        ArrayList<SubscriptionItem> items = new ArrayList<>();
        items.add(new SubscriptionItem("s1", "Moved", "https://127.0.0.1/sub", true, 0L, "", new ArrayList<>()));
        old.saveSubscriptions(items, null);
        // Trusted hosts are stored as a JSON array in a single string.
        app.getSharedPreferences("velius_endpoints", 0).edit().putString("account", "https://127.0.0.1/cab")
                .putString("trusted", "[\"example.org\", \"127.0.0.1\"]").commit();

        // The sending side writes the handover file and starts the new app's HandoverActivity.
        MoveActivity move = Robolectric.buildActivity(MoveActivity.class).setup().get();
        move.actionButton.performClick();
        // Started for a result, so receiveResult at the end can answer this same request.
        Intent handover = shadowOf(move).getNextStartedActivityForResult().intent;
        assertEquals(HandoverActivity.class.getName(), handover.getComponent().getClassName());
        // The button stays disabled while the handover is pending.
        assertFalse(move.actionButton.isEnabled());
        // The file goes through the app's provider, readable by the receiver alone (a file:// Uri is refused across apps).
        assertEquals("content", handover.getData().getScheme());
        assertTrue((handover.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Where the sender wrote the handover; at the end it must be gone.
        java.io.File sent = new java.io.File(app.getCacheDir(), "handover/handover.json");

        // The receiving side: a fresh install, started by a caller signed like this app.
        java.io.File stored = new java.io.File(app.getFilesDir(), "settings.json");
        // Waits until SettingsManager has written settings.json and lifted its reload suspension,
        // so the wipe below cannot race that write.
        await(() -> !SettingsManager.reloadSuspended && stored.exists());
        assertTrue(stored.delete());
        app.getSharedPreferences("velius_settings", 0).edit().clear().commit();
        app.getSharedPreferences("velius_endpoints", 0).edit().clear().commit();
        // Together with the deleted file and cleared preferences, this leaves the app as a new
        // install with no subscriptions.
        FreshProcess.reset();
        assertTrue(new SettingsManager(app).getSubscriptionItems().isEmpty());
        android.content.pm.Signature sig = new android.content.pm.Signature("0a1b2c");
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // This app gets one signing certificate. Of the two callers installed next, only the name
        // ending in "old" shares it.
        pm.getInternalMutablePackageInfo(app.getPackageName()).signatures = new android.content.pm.Signature[]{sig};
        for (String name : new String[]{"com.example.old", "com.example.other"}) {
            android.content.pm.PackageInfo caller = new android.content.pm.PackageInfo();
            caller.packageName = name;
            caller.signatures = new android.content.pm.Signature[]{
                    name.endsWith("old") ? sig : new android.content.pm.Signature("0d0e")};
            pm.installPackage(caller);
        }
        // A caller signed differently is refused, and nothing is imported, as the next line
        // checks.
        assertEquals(Activity.RESULT_CANCELED, receive(handover, "com.example.other"));
        assertTrue(new SettingsManager(app).getSubscriptionItems().isEmpty());
        // The caller signed alike is accepted, and both the subscription and the cabinet address
        // arrive.
        assertEquals(Activity.RESULT_OK, receive(handover, "com.example.old"));
        assertEquals("https://127.0.0.1/sub", new SettingsManager(app).getSubscriptionItems().get(0).url);
        assertEquals("https://127.0.0.1/cab", app.getSharedPreferences("velius_endpoints", 0).getString("account", ""));
        // The new app's process starts again once its settings are written: the moved list on a handed-over host stays on home.
        await(() -> !SettingsManager.reloadSuspended);
        FreshProcess.reset();
        // Runs Application.onCreate again on reset statics, as a restarted process would, before
        // signing in and opening home.
        app.onCreate();
        signIn(AccountRegistry.buildKeyLink(KEY, null));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(new SettingsManager(app).getSubscriptionItems().stream().anyMatch(s -> s.url.equals("https://127.0.0.1/sub")));

        // The new app took it: the old one remembers the move and drops the file.
        shadowOf(move).receiveResult(handover, Activity.RESULT_OK, null);
        assertTrue(app.getSharedPreferences("velius_move", 0).getBoolean("moved", false));
        assertFalse(sent.exists());
    }

    private int receive(Intent handover, String caller) {
        // Built but not created yet, so the calling package is set before HandoverActivity's
        // onCreate checks it.
        org.robolectric.android.controller.ActivityController<HandoverActivity> c =
                Robolectric.buildActivity(HandoverActivity.class, handover);
        shadowOf(c.get()).setCallingPackage(caller);
        c.create();
        // HandoverActivity must decide and finish within onCreate; its result code is the verdict.
        assertTrue(c.get().isFinishing());
        return shadowOf(c.get()).getResultCode();
    }

    @Test
    public void accountEventsReachTheHomeScreen() throws Exception {
        signIn(AccountRegistry.buildKeyLink(KEY, null));
        // Out of grace: without the account's own list (its billing is unpaid).
        new SettingsManager(app).saveSubscriptions(new ArrayList<>(), null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(400);
        // The account moved to a new key: a sheet shows it, to copy.
        AccountRegistry.dispatchEvent("account:migrated", "{\"key\":\"KMNP-QRST-2345-6789\"}");
        idle(100);
        assertNotNull(withText(sheet(), app.getString(R.string.account_migrated_title), false));
        assertNotNull(withText(sheet(), "KMNP-QRST-2345-6789", false));
        tap(sheet(), R.string.account_key_copy);
        assertEquals("KMNP-QRST-2345-6789",
                ((ClipboardManager) app.getSystemService("clipboard")).getPrimaryClip().getItemAt(0).getText().toString());

        // The balance was topped up: the mode comes back, as the log says.
        AccountRegistry.dispatchEvent("account:grace", "{}");
        idle(100);
        // The expected text is the resource name of the current app mode; some log entry must
        // contain it.
        String mode = app.getString(VpnModeController.getModeNameRes(new SettingsManager(app).getStringSetting("app.mode")));
        java.util.List<LogEntry> log = Logger2.snapshot();
        assertTrue(log.stream().anyMatch(e -> e.text.contains(mode)));

        // Signed out while another account remains: the home screen stays and says so.
        AccountRegistry.dispatchEvent("account:signed-out", "{\"reason\":\"device_removed\",\"remaining\":true}");
        // While another account remains, a toast is the only effect and home stays open.
        idle(100);
        assertEquals(app.getString(R.string.account_signed_out), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // This device was removed from the last account: the onboarding says so.
        new java.io.File(app.getFilesDir(), "account.json").delete();
        AccountRegistry.callRpc(app, "account:view");
        AccountRegistry.dispatchEvent("account:signed-out", "{\"reason\":\"device_removed\",\"remaining\":false}");
        idle(100);
        assertTrue(main.isFinishing());
        // True here, unlike the log-out test, so onboarding can say the device was removed.
        assertTrue(shadowOf(main).getNextStartedActivity().getBooleanExtra("removed_device", false));
    }

    @Test
    public void homeScreenAttestsEachSignIn() throws Exception {
        signIn(AccountRegistry.buildKeyLink(KEY, null));
        // The server must advertise auth.attest for the sign-in, or no attestation would be
        // attempted.
        assertTrue(AccountRegistry.loadAccounts(app).features.contains("auth.attest"));
        // Adds a test key store provider. The finally block removes the provider named
        // AndroidKeyStore, so later tests run without it.
        java.security.Security.addProvider(new DeviceKeyStore());
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            android.content.SharedPreferences attest = app.getSharedPreferences("velius_attest", 0);
            // The server's challenge is in the key's certificate chain, which the server accepted.
            String first = AccountRegistry.findAccount(app, "").sessionId;
            assertFalse(first.isEmpty());
            // Attestation finishes in the background; it is done once the saved session equals the
            // account's.
            await(() -> first.equals(attest.getString("session", null)));
            assertTrue(DeviceKeyStore.entries.containsKey("velius-device-attest"));

            // Logged out, then signed in by key again: a new session, attested anew.
            AccountRegistry.callRpc(app, "account:remove-external", "");
            signIn(AccountRegistry.buildKeyLink("KMNP-QRST-2345-6789", null));
            String second = AccountRegistry.findAccount(app, "").sessionId;
            assertFalse(first.equals(second));
            Robolectric.buildActivity(MainActivity.class).setup();
            // The saved session must move to the new id, so a sign-in is never treated as already
            // attested.
            await(() -> second.equals(attest.getString("session", null)));
        } finally {
            java.security.Security.removeProvider("AndroidKeyStore");
        }
    }
}
