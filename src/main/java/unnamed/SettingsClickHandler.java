/*
 * Dispatches clicks on settings rows: each instance binds a SettingsPageActivity and an id, and
 * invoke switches on that id to open a screen, copy a value, show a port dialog or a confirmation
 * SheetMenu, or go to the system VPN settings. Dialogs and sheets get follow-up handlers
 * (SettingsUpdateHandler, SheetActionHandler) built with the same activity and their own ids, so
 * the real change happens only when the user confirms. Several cases require activity.settings or
 * activity.stateStore to be set before the click.
 */
package unnamed;

import android.content.Intent;
import android.provider.Settings;

import com.dordarex.client.R;
import com.dordarex.client.model.Profile;
import com.dordarex.client.ui.AppSelectionActivity;
import com.dordarex.client.ui.GeoRoutingActivity;
import com.dordarex.client.ui.HotspotActivity;
import com.dordarex.client.ui.LogsActivity;
import com.dordarex.client.ui.QrLoginActivity;
import com.dordarex.client.ui.SettingsPageActivity;


// Settings item click dispatcher
public final class SettingsClickHandler implements Provider {
    /**
     * id selects the action that invoke() performs. Every id returns KotlinUnit except 14, which
     * returns the "slot" extra.
     */
    public final int id;
    public final SettingsPageActivity activity;
    public SettingsClickHandler(SettingsPageActivity activity, int id) { this.id = id; this.activity = activity; }
    @Override
    public final Object invoke() {
        SettingsPageActivity activity = this.activity;
        int id = this.id;
        switch (id) {
            case 0:
                // Clearing the flag first means the rerender sees no account flow in progress;
                // renderPage is skipped when the activity is finishing.
                activity.accountFlowStarted = false;
                if (!activity.isFinishing()) activity.renderPage();
                return KotlinUnit.INSTANCE;
            case 1: {
                BatteryOptimization.show(activity);
                return KotlinUnit.INSTANCE;
            }
            case 2: {
                // Copies the fixed loopback address.
                activity.copyToClipboard("127.0.0.1");
                return KotlinUnit.INSTANCE;
            }
            case 3: {
                SettingsManager settings;
                settings = activity.settings;
                // An unset settings field is reported by name through Equality.throwUninitialized,
                // and throw null guarantees a NullPointerException even if that call returns.
                if (settings == null) {
                    Equality.throwUninitialized("settings");
                    throw null;
                }
                // The dialog starts from the current SOCKS port, and SettingsUpdateHandler id 28
                // is passed as its callback.
                activity.showPortDialog(R.string.set_socks_port, settings.getSocksPort(), new SettingsUpdateHandler(activity, 28));
                return KotlinUnit.INSTANCE;
            }
            case 4: {
                activity.finish();
                return KotlinUnit.INSTANCE;
            }
            case 5: {
                String title = activity.getString(R.string.proxy_regenerate);
                String text = activity.getString(R.string.proxy_regenerate_confirm);
                String okText = activity.getString(R.string.proxy_regenerate_do);
                SheetActionHandler onConfirm = new SheetActionHandler(activity, 2);
                SheetMenu menu = new SheetMenu(activity);
                menu.addSimpleHeader(title, null);
                // The body text is added only when the string is non-empty, so the sheet can show
                // just a header and buttons.
                if (text != null && text.length() != 0) menu.addText(text);
                // Confirming runs SheetActionHandler id 2; the cancel button is given a null
                // handler.
                menu.addButton(okText, 0, onConfirm);
                menu.addButton(activity.getString(R.string.action_cancel), 2, null);
                menu.show2();
                return KotlinUnit.INSTANCE;
            }
            case 6: {
                activity.startActivity(new Intent(activity, HotspotActivity.class));
                return KotlinUnit.INSTANCE;
            }
            case 7: {
                SettingsManager settings;
                settings = activity.settings;
                if (settings == null) {
                    Equality.throwUninitialized("settings");
                    throw null;
                }
                int httpPort;
                // Unlike the SOCKS case, the HTTP port is read by key while holding
                // SettingsManager.LOCK.
                synchronized (SettingsManager.LOCK) {
                    httpPort = settings.getIntSetting("ports.httpPort");
                }
                activity.showPortDialog(R.string.set_http_port, httpPort, new SettingsUpdateHandler(activity, 29));
                return KotlinUnit.INSTANCE;
            }
            case 8: {
                String androidId;
                try {
                    // A null result or any exception becomes an empty string, so copyToClipboard
                    // always receives a non-null value.
                    androidId = Settings.Secure.getString(activity.getContentResolver(), "android_id");
                    if (androidId == null) androidId = "";
                } catch (Exception exception) {
                    androidId = "";
                }
                activity.copyToClipboard(androidId);
                return KotlinUnit.INSTANCE;
            }
            case 9: {
                activity.startActivity(new Intent(activity, GeoRoutingActivity.class));
                return KotlinUnit.INSTANCE;
            }
            case 10: {
                activity.startActivity(new Intent(activity, AppSelectionActivity.class));
                return KotlinUnit.INSTANCE;
            }
            case 11: {
                activity.startActivity(new Intent(activity, LogsActivity.class));
                return KotlinUnit.INSTANCE;
            }
            case 12: {
                SheetMenu menu2 = new SheetMenu(activity);
                menu2.addSimpleHeader(activity.getString(R.string.set_backup), null);
                // The export and import entries run SheetActionHandler ids 5 and 6.
                menu2.addTintedItem(R.drawable.ic_copy, Tone.GREEN, activity.getString(R.string.set_backup_export), null, new SheetActionHandler(activity, 5));
                menu2.addTintedItem(R.drawable.ic_paste, Tone.BLUE, activity.getString(R.string.set_backup_import), null, new SheetActionHandler(activity, 6));
                menu2.show2();
                return KotlinUnit.INSTANCE;
            }
            case 13: {
                String title2 = activity.getString(R.string.cache_clear_confirm_title);
                String text2 = activity.getString(R.string.cache_clear_short_hint);
                String okText2 = activity.getString(R.string.cache_clear_short);
                // Clearing is tied to SheetActionHandler id 4 on confirm; the confirm button here
                // passes 1 rather than the 0 used in case 5.
                SheetActionHandler onConfirm2 = new SheetActionHandler(activity, 4);
                SheetMenu menu3 = new SheetMenu(activity);
                menu3.addSimpleHeader(title2, null);
                if (text2 != null && text2.length() != 0) menu3.addText(text2);
                menu3.addButton(okText2, 1, onConfirm2);
                menu3.addButton(activity.getString(R.string.action_cancel), 2, null);
                menu3.show2();
                return KotlinUnit.INSTANCE;
            }
            case 14: {
                Intent intent = activity.getIntent();
                // Returns the launching intent's slot extra, or an empty string when the intent or
                // the extra is missing.
                String slot = intent != null ? intent.getStringExtra("slot") : null;
                if (slot == null) slot = "";
                return slot;
            }
            case 15: {
                String key = "dns";
                // Opens the page keyed dns through DispatcherKey.openPage, passing null and 12.
                DispatcherKey.openPage(activity, key, null, 12);
                return KotlinUnit.INSTANCE;
            }
            case 16: {
                String uuid = "";
                // Cases 16 and 18 behave the same: the external-account dialog opens with an empty
                // id and null.
                activity.showExternalAccountDialog(uuid, null);
                return KotlinUnit.INSTANCE;
            }
            case 17: {
                String accountKey = activity.currentAccountKey();
                // getClass forces a NullPointerException if currentAccountKey returned null.
                accountKey.getClass();
                // An empty key gives the bare fixed prefix, while key abc gives that prefix
                // followed by -abc.
                String accountId = accountKey.length() == 0 ? "velius-account" : "velius-account-".concat(accountKey);
                String logoutMsg;
                // With a single account the plain confirmation text is shown. With several, that
                // text is shown only when the connection is active and the selected profile's
                // subscriptionId equals this account id; otherwise the text for another account is
                // shown.
                if (AccountRegistry.getAccountIds(activity).size() > 1) {
                    ConnectionStateStore stateStore = activity.stateStore;
                    if (stateStore == null) {
                        Equality.throwUninitialized("stateStore");
                        throw null;
                    }
                    if (stateStore.currentState().active) {
                        SettingsManager settings = activity.settings;
                        if (settings == null) {
                            Equality.throwUninitialized("settings");
                            throw null;
                        }
                        Profile profile = settings.getSelectedProfile();
                        String selectedSub = profile != null ? profile.subscriptionId : null;
                        if (Equality.objectsEqual(selectedSub, accountId)) {
                            logoutMsg = activity.getString(R.string.account_logout_confirm_text);
                        } else {
                            logoutMsg = activity.getString(R.string.account_logout_confirm_other);
                        }
                    } else {
                        logoutMsg = activity.getString(R.string.account_logout_confirm_other);
                    }
                } else {
                    logoutMsg = activity.getString(R.string.account_logout_confirm_text);
                }
                logoutMsg.getClass();
                String title3 = activity.getString(R.string.account_logout_confirm_title);
                String okText3 = activity.getString(R.string.account_logout);
                // The confirm button runs SheetActionHandler id 3.
                SheetActionHandler onConfirm3 = new SheetActionHandler(activity, 3);
                SheetMenu menu4 = new SheetMenu(activity);
                menu4.addSimpleHeader(title3, null);
                if (logoutMsg.length() != 0) menu4.addText(logoutMsg);
                menu4.addButton(okText3, 1, onConfirm3);
                menu4.addButton(activity.getString(R.string.action_cancel), 2, null);
                menu4.show2();
                return KotlinUnit.INSTANCE;
            }
            case 18: {
                String uuid2 = "";
                activity.showExternalAccountDialog(uuid2, null);
                return KotlinUnit.INSTANCE;
            }
            case 19:
                // QR login starts through activity.permissionLauncher, unlike the other screens
                // here, which use startActivity.
                activity.permissionLauncher.launch(new Intent(activity, QrLoginActivity.class));
                return KotlinUnit.INSTANCE;
            // Any id outside 0 to 19 lands here. The standard VPN settings action is tried first,
            // then the older action, and if both throw, a toast reports the set_alwayson_missing
            // string.
            default: {
                try {
                    activity.startActivity(new Intent("android.settings.VPN_SETTINGS"));
                } catch (Exception exception) {
                    try {
                        activity.startActivity(new Intent("android.net.vpn.SETTINGS"));
                    } catch (Exception exception2) {
                        String msg = activity.getString(R.string.set_alwayson_missing);
                        msg.getClass();
                        activity.showToast(msg);
                    }
                }
                return KotlinUnit.INSTANCE;
            }
        }
    }
}
