/*
 * Long-press handler for three kinds of list items, chosen by kind and given a target and a
 * payload. Kind 0 opens a sheet of per-subscription toggles for one VPN mode, kind 1 opens an
 * action sheet for a server profile, and any other kind opens an action sheet for a subscription.
 * Each path gives haptic feedback and returns true once its sheet is shown. Kind 0 returns false
 * without doing anything when fewer than two subscriptions exist. The target's host or lock field
 * is cast to MainActivity to reach settings and strings.
 */
package unnamed;

import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.LinearLayout;

import com.dordarex.client.R;
import com.dordarex.client.model.Profile;
import com.dordarex.client.model.SubscriptionItem;
import com.dordarex.client.ui.MainActivity;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ItemLongClickListener implements View.OnLongClickListener {

    public final int kind;

    public final Object target;

    public final Object payload;

    public ItemLongClickListener(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0: {
                VpnModeController vpnModeController = (VpnModeController) this.target;
                String mode = (String) this.payload;
                MainActivity mainActivity = (MainActivity) vpnModeController.host;
                ArrayList<SubscriptionItem> subscriptions = mainActivity.getSettings().getSubscriptionItems();
                // With 0 or 1 subscriptions there is nothing to choose between, so the long press
                // is reported as not handled and no feedback is given.
                if (subscriptions.size() < 2) {
                    return false;
                }
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                ArrayList<SubscriptionItem> list = subscriptions;
                // Enabled state of every subscription before the sheet is shown
                ArrayList arrayList = new ArrayList(CollectionUtils2.limit(list, 10));
                // The snapshot follows the subscription list order, so index i in arrayList
                // belongs to subscription i.
                for (SubscriptionItem subscriptionItem : list) {
                    arrayList.add(Boolean.valueOf(mainActivity.getSettings().isRuleEnabled(mode, subscriptionItem.id)));
                }
                LinearLayout linearLayout = new LinearLayout(mainActivity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                SheetBuilder sheetBuilder = new SheetBuilder(mainActivity, linearLayout, mainActivity.getSettings());
                // Each entry pairs a subscription id with its row view. The list is shared with
                // every toggle callback and with lockLastEnabledRow.
                ArrayList rows = new ArrayList();
                // One untitled section holds every toggle row.
                RefreshTaskHolder refreshTaskHolder = sheetBuilder.addSection(null, null);

                for (SubscriptionItem subscriptionItem2 : subscriptions) {
                    // A subscription whose URL yields an account slot takes its icon, name and
                    // label from AccountRegistry; any other subscription uses only its own name.
                    String parseAccountUri = AccountRegistry.slotFromAccountUri(subscriptionItem2.url);
                    String accountIcon = parseAccountUri != null ? AccountRegistry.getAccountIcon(mainActivity, parseAccountUri) : null;
                    String iconName = accountIcon != null ? accountIcon : "";
                    // The icon name picks the tone: star gives INDIGO, building gives AMBER, and
                    // anything else, including no account, stays TEAL.
                    Tone macaron = Tone.TEAL;
                    if (iconName.equals("star")) {
                        macaron = Tone.INDIGO;
                    } else if (iconName.equals("building")) {
                        macaron = Tone.AMBER;
                    }

                    String subscriptionName;
                    // Name fallback order is a non-empty account name, then the subscription name,
                    // then an empty string. For example, an account name of "" with a null
                    // subscription name yields "".
                    if (parseAccountUri != null) {
                        String accountName = AccountRegistry.getAccountName(mainActivity, parseAccountUri);
                        if (accountName.length() != 0) {
                            subscriptionName = accountName;
                        } else {
                            subscriptionName = null;
                        }
                        if (subscriptionName == null) {
                            subscriptionName = subscriptionItem2.name;
                            if (subscriptionName == null) {
                                subscriptionName = "";
                            }
                        }
                    } else {
                        subscriptionName = subscriptionItem2.name;
                        if (subscriptionName == null) {
                            subscriptionName = "";
                        }
                    }

                    String accountLabel = parseAccountUri != null ? AccountRegistry.getAccountLabel(mainActivity, parseAccountUri) : null;
                    // An empty account label is passed on as null.
                    if (accountLabel != null && accountLabel.length() == 0) {
                        accountLabel = null;
                    }

                    int icon;
                    // This uses the same icon-name test as the tone, mapped to a drawable, with
                    // ic_server as the default.
                    if (iconName.equals("star")) {
                        icon = R.drawable.ic_star;
                    } else if (iconName.equals("building")) {
                        icon = R.drawable.ic_building;
                    } else {
                        icon = R.drawable.ic_server;
                    }

                    // Each toggle starts from the mode's current rule state for that subscription,
                    // and its callback holds the shared rows list.
                    View rowView = refreshTaskHolder.addToggle(icon, macaron, subscriptionName, accountLabel,
                            mainActivity.getSettings().isRuleEnabled(mode, subscriptionItem2.id), new SubscriptionToggleCallback(vpnModeController, mode, subscriptionItem2, rows, 0));
                    rows.add(new ChatTurn(subscriptionItem2.id, rowView));
                }
                String string = mainActivity.getString(R.string.mode_accounts_note);
                sheetBuilder.addNoteText(string);
                // This runs only after the loop, so it sees the complete rows list.
                VpnModeController.lockLastEnabledRow(rows, vpnModeController, mode);
                SheetMenu sheetMenu = new SheetMenu(mainActivity);
                sheetMenu.addSimpleHeader(mainActivity.getString(R.string.mode_accounts_title), mainActivity.getString(VpnModeController.getModeNameRes(mode)));
                ((LinearLayout) sheetMenu.contentLayout).addView(linearLayout);
                sheetMenu.currentGroup = null;
                // On dismiss, the subscriptions and the enabled states captured before the sheet
                // opened go to an action of kind 4, together with the controller and the mode.
                sheetMenu.setOnDismissListener2(new ActionRunnable(subscriptions, arrayList, vpnModeController, mode, 4));
                sheetMenu.show2();
                return true;
            }
            case 1: {
                HomeServerList homeServerList = (HomeServerList) this.target;
                Profile profile = (Profile) this.payload;
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                MainActivity mainActivity2 = (MainActivity) homeServerList.lock;
                Row row = mainActivity2.networkWatcher.rowFor(profile);
                SheetMenu sheetMenu2 = new SheetMenu(mainActivity2);
                String countryCode = row.country;
                // A blank country code is passed to the header as null.
                if (countryCode.length() == 0) {
                    countryCode = null;
                }
                String serverName = row.name;
                // Detail text is shown only when the app.serverDetails setting exists and the row
                // has details; otherwise it is null.
                String detail = (!mainActivity2.getSettings().hasSetting("app.serverDetails") || !row.hasDetails) ? null : row.meta;
                sheetMenu2.addHeader(profile.latencyMs, countryCode, serverName, detail);
                // Connect and ping are always offered. Copy link appears only for a non-blank
                // link. The settings item opens ServerConfigActivity with the profile id under
                // profile_id.
                sheetMenu2.addItemRes(R.drawable.ic_power, Tone.GREEN, R.string.menu_connect, new ProfileMenuAction(homeServerList, profile, 0));
                sheetMenu2.addItemRes(R.drawable.ic_speed, Tone.AMBER, R.string.menu_ping, new ProfileMenuAction(homeServerList, profile, 1));
                if (!StringUtils.isBlank(profile.link)) {
                    sheetMenu2.addItemRes(R.drawable.ic_link, Tone.TEAL, R.string.menu_copy_link, new ProfileMenuAction(homeServerList, profile, 2));
                }
                sheetMenu2.addItemRes(R.drawable.ic_settings, Tone.SLATE, R.string.page_server,
                        new PageLauncher(mainActivity2, com.dordarex.client.ui.ServerConfigActivity.class, "profile_id", profile.id));
                sheetMenu2.show2();
                return true;
            }
            default: {
                HomeServerList homeServerList2 = (HomeServerList) this.target;
                SubscriptionItem subscriptionItem4 = (SubscriptionItem) this.payload;
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                MainActivity mainActivity3 = (MainActivity) homeServerList2.lock;
                String name = subscriptionItem4.name;
                // An empty subscription name falls back to the subscription_fallback string.
                if (name.length() == 0) {
                    name = mainActivity3.getString(R.string.subscription_fallback);
                }
                // The variable first holds the account slot and then that slot's label. With no
                // slot, the subtitle ends up as an empty string.
                String accountLabel = AccountRegistry.slotFromAccountUri(subscriptionItem4.url);
                if (accountLabel != null) {
                    accountLabel = AccountRegistry.getAccountLabel(mainActivity3, accountLabel);
                }
                String subtitle = accountLabel;
                if (subtitle == null) {
                    subtitle = "";
                }
                SheetMenu sheetMenu = new SheetMenu(mainActivity3);
                // The header gets 0 latency and a null country, so only the name and subtitle
                // describe the subscription.
                sheetMenu.addHeader(0L, null, name, subtitle);
                sheetMenu.addItemRes(R.drawable.ic_refresh, Tone.BLUE, R.string.menu_refresh, new SubscriptionMenuAction(homeServerList2, subscriptionItem4, 3));
                sheetMenu.addItemRes(R.drawable.ic_speed, Tone.AMBER, R.string.menu_ping_all, new SubscriptionMenuAction(homeServerList2, subscriptionItem4, 0));
                sheetMenu.addItemRes(R.drawable.ic_settings, Tone.SLATE, R.string.page_subscription,
                        new PageLauncher(mainActivity3, com.dordarex.client.ui.SubscriptionConfigActivity.class, "sub_id", subscriptionItem4.id));
                // The pin item appears only when pinnedItems has more than one entry. It reads pin
                // or unpin depending on whether subscriptions.pinned equals this id.
                if (mainActivity3.getSettings().pinnedItems().size() > 1) {
                    JSONObject optJSONObject = mainActivity3.getSettings().getSettings().optJSONObject("subscriptions");
                    // A missing subscriptions object and a missing pinned key both end up as an
                    // empty string.
                    String optString = optJSONObject != null ? optJSONObject.optString("pinned", "") : null;
                    if (optString == null) {
                        optString = "";
                    }
                    boolean pinned = optString.equals(subscriptionItem4.id);
                    int pinTitleRes = R.string.action_pin;
                    if (pinned) {
                        pinTitleRes = R.string.action_unpin;
                    }
                    sheetMenu.addItemRes(R.drawable.ic_pin, Tone.INDIGO, pinTitleRes, new PinAction(homeServerList2, pinned, subscriptionItem4));
                }
                // Only account-backed subscriptions get a delete item, tinted with the rose tone
                // colours; the slot is parsed again here.
                if (AccountRegistry.slotFromAccountUri(subscriptionItem4.url) != null) {
                    HomeServerList homeServerList3 = homeServerList2;
                    SubscriptionItem subscriptionItem5 = subscriptionItem4;
                    View addItem = sheetMenu.addItem(R.drawable.ic_trash, mainActivity3.getString(R.string.menu_delete_sub), null, true, new SubscriptionMenuAction(homeServerList3, subscriptionItem5, 1));
                    int bgColorRes = R.color.tone_rose_bg;
                    int colorRes = R.color.tone_rose;
                    sheetMenu.tintItem(addItem, bgColorRes, colorRes);
                }
                sheetMenu.show2();
                return true;
            }
        }
    }
}
