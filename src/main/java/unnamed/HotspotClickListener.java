/*
 * Each button on the hotspot screen gets its own instance, and the type decides what a tap does.
 * The port and login types build a sheet prefilled from SettingsManager. Their save buttons get
 * the EditText fields, so the values are read when save is tapped, not when the sheet is built.
 * The copy type puts the shown address on the clipboard only when the hotspot setting exists and
 * the text looks like an address.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dordarex.client.R;
import com.dordarex.client.ui.HotspotActivity;

import org.json.JSONObject;

/**
 * type 0 closes, 1 asks for the SOCKS port, 2 for the login and password, and any other type
 * copies the address shown.
 */
public final class HotspotClickListener implements View.OnClickListener {
    public final HotspotActivity activity;
    public final int type;

    public HotspotClickListener(HotspotActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        HotspotActivity activity = this.activity;
        switch (this.type) {
            case 0:
                activity.finish();
                return;
            case 1: {
                // The field is prefilled with the current SOCKS port, and save runs
                // DispatchRunnable kind 21 on that field.
                SheetMenu menu = new SheetMenu(activity);
                menu.addSimpleHeader(activity.getString(R.string.set_socks_port), activity.getString(R.string.set_port_message));
                // 2 is InputType.TYPE_CLASS_NUMBER.
                EditText input = menu.addEditText("1080", 2, String.valueOf(activity.getSettings().getSocksPort()));
                menu.addButton(activity.getString(R.string.action_save), 0, new DispatchRunnable(input, 21, activity));
                menu.addButton(activity.getString(R.string.action_cancel), 2, null);
                menu.show2();
                return;
            }
            case 2: {
                // optString falls back to "", so a missing login or password shows an empty field
                // rather than failing.
                JSONObject auth = activity.getSettings().getSocksAuth();
                SheetMenu menu = new SheetMenu(activity);
                menu.addSimpleHeader(activity.getString(R.string.set_http_auth), activity.getString(R.string.proxy_auth_note_short));
                // 1 is InputType.TYPE_CLASS_TEXT; 129 adds TYPE_TEXT_VARIATION_PASSWORD.
                EditText user = menu.addEditText(activity.getString(R.string.proxy_login), 1, auth.optString("user", ""));
                EditText password = menu.addEditText(activity.getString(R.string.proxy_password), 129, auth.optString("password", ""));
                // Save runs TaskRunner2 kind 6 with both fields.
                menu.addButton(activity.getString(R.string.action_save), 0, new TaskRunner2(activity, user, password, 6));
                menu.addButton(activity.getString(R.string.action_cancel), 2, null);
                menu.show2();
                return;
            }
            default: {
                // Without the app.hotspot setting the tap does nothing at all, with no copy and no
                // toast.
                if (!activity.getSettings().hasSetting("app.hotspot")) {
                    return;
                }
                // addressText is a lazy holder, and getValue() yields the TextView shown on
                // screen.
                String address = ((TextView) activity.addressText.getValue()).getText().toString();
                // Only an "ip:port" value is an address; the no-network text is not copied.
                if (address.indexOf(':') <= 0) {
                    return;
                }
                ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("nimbra", address));
                }
                // The toast shows even when no clipboard service was returned; 0 is
                // Toast.LENGTH_SHORT.
                Toast.makeText(activity, activity.getString(R.string.proxy_copied), 0).show();
                return;
            }
        }
    }
}
