package com.dordarex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dordarex.client.ui.MainActivity;
import com.dordarex.client.ui.OnboardActivity;
import com.dordarex.client.ui.QrScanActivity;
import com.dordarex.client.ui.SettingsPageActivity;
import java.time.Duration;
import java.util.function.BooleanSupplier;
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
import unnamed.SettingsManager;

/** Onboarding: the first screen, the ways to sign in, and the start mode. */
@RunWith(RobolectricTestRunner.class)
public class OnboardTest {
    private static final String KEY = "ABCD-EFGH-JKMN-PQRS";

    private Application app;

    @Before
    public void freshProcess() {
        app = RuntimeEnvironment.getApplication();
        FreshProcess.reset();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Idles the main looper until the condition holds (background work), at most 10 s. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle(20);
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The app's start: MainActivity hands a fresh install over to the onboarding. */
    private Intent startIntent() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(400);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OnboardActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private OnboardActivity onboard(Intent intent) {
        OnboardActivity a = Robolectric.buildActivity(OnboardActivity.class, intent).setup().get();
        idle(500);
        return a;
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The key of the home account, or null when signed out. */
    private String signedInKey() {
        AccountEntry home = AccountRegistry.findAccount(app, "");
        return home == null ? null : home.account.optString("access_key");
    }

    private void clipboard(String text) {
        ((ClipboardManager) app.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("", text));
    }

    static EditText firstEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    /** The view showing this text, or (clickable) the nearest one that takes its tap. */
    static View withText(View v, String text, boolean clickable) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            while (clickable && v != null && !v.hasOnClickListeners()) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text, clickable);
            if (found != null) return found;
        }
        return null;
    }

    private static TextView text(Activity a, int id) {
        return (TextView) a.findViewById(id);
    }

    @Test
    public void freshStartShowsKeyStepAndRemovedDeviceBanner() {
        OnboardActivity a = onboard(startIntent());
        assertTrue(shown(a, R.id.step_key));
        assertFalse(shown(a, R.id.step_email));
        assertFalse(shown(a, R.id.step_code));
        assertFalse(shown(a, R.id.step_mode));
        assertFalse(shown(a, R.id.onboard_removed));
        assertFalse(a.findViewById(R.id.key_continue).isEnabled());

        // After the device was removed from the account, the screen says so.
        OnboardActivity removed = onboard(new Intent(app, OnboardActivity.class).putExtra("removed_device", true));
        assertTrue(shown(removed, R.id.onboard_removed));
        assertEquals(app.getString(R.string.removed_device_title), text(removed, R.id.notice_title).getText().toString());
        assertEquals(app.getString(R.string.removed_device_text), text(removed, R.id.notice_body).getText().toString());
    }

    @Test
    public void accessKeySignsIn() throws Exception {
        OnboardActivity a = onboard(startIntent());
        EditText key = a.getKeyInput();
        key.setText("abcd");
        a.findViewById(R.id.key_continue).performClick();
        assertTrue(shown(a, R.id.key_error));
        assertEquals(app.getString(R.string.login_key_short), text(a, R.id.key_error).getText().toString());
        assertNull(signedInKey());

        // Typed in any case and without separators, the key is shown in groups of four.
        key.setText("abcdefghjkmnpqrs");
        assertEquals(KEY, key.getText().toString());
        assertTrue(a.findViewById(R.id.key_continue).isEnabled());
        key.onEditorAction(EditorInfo.IME_ACTION_DONE);
        await(() -> shown(a, R.id.step_mode));
        assertEquals(KEY, signedInKey());
        assertFalse(shown(a, R.id.key_error));
    }

    @Test
    public void keyPrefilledFromLinkExtraOrClipboardAndPasteButton() throws Exception {
        // A key on the clipboard is only filled in; the button beside the field then clears it.
        clipboard("my key: KMNP-QRST-2345-6789");
        OnboardActivity fromClip = onboard(startIntent());
        assertEquals("KMNP-QRST-2345-6789", fromClip.getKeyInput().getText().toString());
        assertFalse(shown(fromClip, R.id.step_mode));
        fromClip.findViewById(R.id.key_paste).performClick();
        assertEquals("", fromClip.getKeyInput().getText().toString());
        assertEquals(app.getString(R.string.onboard_paste), text(fromClip, R.id.key_paste).getText().toString());

        // With an empty field it pastes; an empty clipboard is said to be empty.
        clipboard("");
        fromClip.findViewById(R.id.key_paste).performClick();
        assertEquals(app.getString(R.string.add_clipboard_empty), ShadowToast.getTextOfLatestToast());

        // A key handed over by a link is signed in with at once.
        OnboardActivity fromLink = onboard(startIntent().putExtra("velius.key", "abcd efgh jkmn pqrs"));
        assertEquals(KEY, fromLink.getKeyInput().getText().toString());
        await(() -> shown(fromLink, R.id.step_mode));
        assertEquals(KEY, signedInKey());
    }

    /** Idles until the onboarding has signed in and shows the last step, the start mode. */
    private void awaitSignedIn(OnboardActivity a) throws Exception {
        await(() -> shown(a, R.id.step_mode) && !a.busy);
    }

    @Test
    public void keyAndConnectLinksAndManualLinkSheet() throws Exception {
        // A connect link carries no account: the connection starts once the onboarding is done.
        clipboard("velius://connect");
        OnboardActivity a = onboard(startIntent());
        assertEquals("", a.getKeyInput().getText().toString());
        a.findViewById(R.id.key_paste).performClick();
        await(() -> a.openedFromConnect);
        assertNull(signedInKey());

        // The manual link sheet: text that is no link brings the sheet back with the error.
        a.findViewById(R.id.login_manual).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        firstEdit(sheet).setText("hello");
        withText(sheet, app.getString(R.string.account_external_do), true).performClick();
        View again = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(withText(again, app.getString(R.string.add_not_a_link), false));
        assertEquals("hello", firstEdit(again).getText().toString());

        // A key link is parsed by the core and signed in with, its api list kept (the cabinet link feature).
        firstEdit(again).setText("velius://key/ABCD-EFGH-JKMN-PQRS?root=r&api=https%3A%2F%2F127.0.0.1%2Fapi");
        withText(again, app.getString(R.string.account_external_do), true).performClick();
        awaitSignedIn(a);
        assertEquals(KEY, signedInKey());
        assertTrue(AccountRegistry.loadAccounts(app).features.contains("cabinet.link"));
        // The connect link from before is passed on to the home screen.
        a.findViewById(R.id.onboard_done).performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getBooleanExtra("velius.connect", false));
    }

    @Test
    public void qrScanAsksForCameraAndSignsInWithScannedLink() throws Exception {
        OnboardActivity a = onboard(startIntent());
        a.findViewById(R.id.login_scan).performClick();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(706, asked.requestCode);
        assertEquals(android.Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
        assertNull(shadowOf(a).getNextStartedActivity());
        a.onRequestPermissionsResult(706, asked.requestedPermissions, new int[]{-1});
        assertEquals(app.getString(R.string.add_qr_no_camera), ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        a.onRequestPermissionsResult(706, asked.requestedPermissions, new int[]{0});
        Intent scan = shadowOf(a).getNextStartedActivity();
        assertEquals(QrScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("QR_CODE", scan.getStringExtra("SCAN_FORMATS"));
        assertEquals(app.getString(R.string.add_from_qr_hint), scan.getStringExtra("PROMPT_MESSAGE"));
        assertFalse(scan.getBooleanExtra("BEEP_ENABLED", true));

        // The camera stand-in reads the code handed to it; its result comes back to the onboarding.
        Activity scanner = Robolectric.buildActivity(QrScanActivity.class,
                new Intent(scan).putExtra("SCAN_RESULT", " velius://key/KMNP-QRST-2345-6789 ")).setup().get();
        shadowOf(a).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        awaitSignedIn(a);
        assertEquals("KMNP-QRST-2345-6789", signedInKey());
    }

    @Test
    public void savedKeyFromPasswordManager() throws Exception {
        // Nothing saved yet: the button says so.
        OnboardActivity none = onboard(startIntent());
        none.findViewById(R.id.login_saved).performClick();
        idle(100);
        assertEquals(app.getString(R.string.login_saved_none), ShadowToast.getTextOfLatestToast());

        // "Save key" on the account page keeps the key in the password manager.
        AccountRegistry.callRpc(app, "account:login-key", AccountRegistry.buildKeyLink(KEY, null));
        // No biometrics enrolled: the page opens without the prompt.
        ((org.robolectric.shadows.ShadowBiometricManager) org.robolectric.shadow.api.Shadow.extract(
                app.getSystemService(android.hardware.biometrics.BiometricManager.class))).setCanAuthenticate(false);
        Activity page = Robolectric.buildActivity(SettingsPageActivity.class,
                new Intent(app, SettingsPageActivity.class).putExtra("page", "account")).setup().get();
        // The page loads the account in the background before it shows the key.
        await(() -> withText(page.getWindow().getDecorView(), app.getString(R.string.account_key_save), true) != null);
        withText(page.getWindow().getDecorView(), app.getString(R.string.account_key_save), true).performClick();
        idle(100);

        // The next onboarding looks it up by itself and signs in with it.
        OnboardActivity a = onboard(new Intent(app, OnboardActivity.class));
        assertEquals(KEY, a.getKeyInput().getText().toString());
        awaitSignedIn(a);
    }

    @Test
    public void emailCodeSignsIn() throws Exception {
        OnboardActivity a = onboard(startIntent());
        a.findViewById(R.id.login_email).performClick();
        idle(400);
        assertTrue(shown(a, R.id.step_email));
        EditText email = a.findViewById(R.id.email_input);
        email.setText("me@example");
        a.findViewById(R.id.email_continue).performClick();
        assertEquals(app.getString(R.string.login_email_bad), text(a, R.id.email_error).getText().toString());

        email.setText(" me@example.org ");
        email.onEditorAction(EditorInfo.IME_ACTION_SEND);
        await(() -> shown(a, R.id.step_code) && !a.busy);
        assertEquals(app.getString(R.string.login_code_sent, "me@example.org"), text(a, R.id.code_subtitle).getText().toString());
        String resend = text(a, R.id.code_resend).getText().toString();
        assertTrue(resend, resend.equals(app.getString(R.string.login_code_resend_in, 60))
                || resend.equals(app.getString(R.string.login_code_resend_in, 59)));
        // A tap on "send again" before the minute is up sends nothing.
        a.findViewById(R.id.code_resend).performClick();
        assertFalse(a.busy);

        // Only a whole code of six is sent.
        EditText code = a.getCodeInput();
        code.setText("12345");
        a.findViewById(R.id.code_continue).performClick();
        assertFalse(a.busy);
        assertEquals("5", ((TextView) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.code_cells)).getChildAt(4)).getChildAt(0)).getText().toString());
        code.setText("123456");
        a.findViewById(R.id.code_continue).performClick();
        awaitSignedIn(a);
        assertEquals("me@example.org", AccountRegistry.findAccount(app, "").account.optString("email"));
    }

    @Test
    public void chosenStartModeStoredAndHomeOpened() throws Exception {
        OnboardActivity a = onboard(startIntent().putExtra("velius.key", KEY));
        awaitSignedIn(a);
        LinearLayout modes = a.findViewById(R.id.onboard_modes);
        assertEquals(4, modes.getChildCount());
        View gemini = modes.findViewWithTag("gemini");
        assertTrue(modes.findViewWithTag("smart").isSelected());
        gemini.performClick();
        assertTrue(gemini.isSelected());
        assertFalse(modes.findViewWithTag("smart").isSelected());

        a.findViewById(R.id.onboard_done).performClick();
        SettingsManager stored = new SettingsManager(app);
        assertEquals("gemini", stored.getAppMode());
        assertTrue(stored.hasSetting("app.onboarded"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        // The next start goes straight home.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(home.isFinishing());
    }
}
