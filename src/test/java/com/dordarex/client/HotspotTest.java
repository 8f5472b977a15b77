/*
 * Robolectric tests of the hotspot sharing page in a signed-in app. Each test resets the process
 * state, signs in with a key, opens HotspotActivity and closes it afterwards. The tests toggle
 * sharing, edit the SOCKS port and login through bottom-sheet dialogs, and copy the shown address,
 * checking both the stored settings and the page's text. The dialog helpers take the latest
 * dialog's decor view, flatten it in tree order, and find fields by position and buttons by exact
 * text.
 */
package com.dordarex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import com.dordarex.client.ui.HotspotActivity;
import com.dordarex.client.ui.SettingsPageActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import unnamed.AccountRegistry;
import unnamed.VeliusCoreBridge;

/** Hotspot sharing, from a signed-in app: switch, SOCKS port, login, address card. */
@RunWith(RobolectricTestRunner.class)
public class HotspotTest {

    private ActivityController<HotspotActivity> page;
    private HotspotActivity activity;

    @Before
    public void signInAndOpen() {
        Context app = RuntimeEnvironment.getApplication();
        // Each test is a fresh process with its own files dir: the core is set up again.
        FreshProcess.reset();
        AccountRegistry.callRpc(app, "account:login-key", AccountRegistry.buildKeyLink("ABCD-EFGH-JKMN-PQRS", null));
        // Fails early if the key login stored no account, since every test needs a signed-in app.
        assertTrue(AccountRegistry.hasAccounts(app));
        page = Robolectric.buildActivity(HotspotActivity.class).setup();
        activity = page.get();
        // Runs work the page posted during setup before any test reads its views.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void close() {
        // Steps the page through its remaining lifecycle so it is torn down before the next test's
        // fresh process.
        page.pause().stop().destroy();
    }

    @Test
    public void shareSwitch() {
        TextView address = activity.findViewById(R.id.hotspot_address);
        CompoundButton share = activity.findViewById(R.id.hotspot_switch);
        // Forcing the switch off first gives a known start, so the click below always turns
        // sharing on.
        share.setChecked(false);
        assertFalse(activity.getSettings().hasSetting("app.hotspot"));
        assertEquals(activity.getString(R.string.hotspot_off), address.getText().toString());
        share.performClick();
        assertTrue(activity.getSettings().hasSetting("app.hotspot"));
        // While sharing is on, the address shown ends with the SOCKS port stored in the settings.
        assertTrue(address.getText().toString().endsWith(":" + activity.getSettings().getSocksPort()));
    }

    @Test
    public void socksPortDialog() {
        activity.findViewById(R.id.btn_hotspot_port).performClick();
        View sheet = sheet();
        // The port dialog's only field is the first EditText in tree order.
        edits(sheet).get(0).setText("1999");
        click(sheet, activity.getString(R.string.action_save));
        assertEquals(1999, activity.getSettings().getSocksPort());
        assertEquals("1999", ((TextView) activity.portText.getValue()).getText().toString());
    }

    @Test
    public void loginDialog() {
        activity.findViewById(R.id.btn_hotspot_auth).performClick();
        View sheet = sheet();
        edits(sheet).get(0).setText("guest");
        edits(sheet).get(1).setText("secret");
        click(sheet, activity.getString(R.string.action_save));
        assertEquals("secret", activity.getSettings().getSocksAuth().optString("password"));
        assertEquals("guest", ((TextView) activity.authText.getValue()).getText().toString());
        activity.findViewById(R.id.btn_hotspot_auth).performClick();
        sheet = sheet();
        // Clearing the user name removes the login, even though the password field keeps its text,
        // and the page then shows the no-auth label.
        edits(sheet).get(0).setText("");
        click(sheet, activity.getString(R.string.action_save));
        assertEquals("", activity.getSettings().getSocksAuth().optString("user", ""));
        assertEquals(activity.getString(R.string.hotspot_auth_none), ((TextView) activity.authText.getValue()).getText().toString());
    }

    @Test
    public void addressCardCopies() {
        ((CompoundButton) activity.findViewById(R.id.hotspot_switch)).setChecked(true);
        String shown = ((TextView) activity.addressText.getValue()).getText().toString();
        // With sharing on, the address must be a dotted IPv4 address with a port, not a loopback
        // address.
        assertTrue(shown, shown.matches("\\d+\\.\\d+\\.\\d+\\.\\d+:\\d+") && !shown.startsWith("127."));
        activity.findViewById(R.id.hotspot_address_card).performClick();
        ClipboardManager clip = activity.getSystemService(ClipboardManager.class);
        assertEquals(shown, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private static View sheet() {
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The sheet must be showing after the looper runs; otherwise the button lookups below
        // would search a closed dialog.
        assertTrue(dialog != null && dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    private static void click(View root, String text) {
        List<View> out = new ArrayList<>();
        find(root, out);
        for (View v : out) {
            // Matches the exact text, unlike HomeTest's substring search, and skips EditTexts so a
            // typed value cannot be taken for a button.
            if (v instanceof TextView && !(v instanceof EditText) && text.contentEquals(((TextView) v).getText())) {
                View target = v;
                while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
                target.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Reached only when no non-edit text in the dialog equals the label.
        throw new AssertionError("no " + text);
    }

    private static List<EditText> edits(View root) {
        List<View> out = new ArrayList<>();
        find(root, out);
        List<EditText> edits = new ArrayList<>();
        // Keeps tree order, so callers can address fields by index: user first, password second.
        for (View v : out) if (v instanceof EditText) edits.add((EditText) v);
        return edits;
    }

    private static void find(View v, List<View> out) {
        // Adds each view before its children, giving a pre-order walk of the whole tree.
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
