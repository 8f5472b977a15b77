/*
 * Builds the settings hub screen. buildHub first flattens every value the hub displays into a
 * signature string and returns early when it matches the one stored on the root view. Otherwise it
 * refills the quick container with toggle rows via addQuickRow, and the root with titled group
 * cards from createGroupHeader, filled through ConfigFiles.addRow with the label helpers.
 * applyRowState and dpToPx serve the toggle rows and layout sizes. The class also maps values to
 * byte[] in apply, and in create builds a ReferenceCleaner and starts a daemon thread over its
 * queue.
 */
package unnamed;

import android.app.Activity;
import android.app.NotificationManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordarex.client.R;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HubBuilder implements Wrapper, ValueMapper, InstanceFactory, DownloadSource {
    public static HubBuilder current;
    public static final HubBuilder INSTANCE = new HubBuilder();
    public static final HubBuilder DEFAULT = new HubBuilder();

    /**
     * activity supplies strings, system services and account data. quick receives the toggle rows
     * and root the grouped rows, and root's R.id.hub_signature tag remembers the last build. s is
     * read for settings, and settingsViewModel is handed to some row actions.
     */
    public static final void buildHub(Activity activity, LinearLayout quick, LinearLayout root, SettingsManager s, CallbackDispatcher settingsViewModel) {
        Integer qrHint = R.string.qr_login_hub_hint;
        LayoutInflater inflater = LayoutInflater.from(activity);
        ConnectionStateStore state = new ConnectionStateStore(activity);
        AppRoutingManager nm = new AppRoutingManager(activity);
        // Each value that appears anywhere in the hub is appended followed by character 1 as a
        // separator, so a change in any one of them yields a different signature.
        StringBuilder sb = new StringBuilder();
        sb.append(s.hasSetting("app.autoStart")).append((char) 1).append(s.hasSetting("app.killSwitch")).append((char) 1).append(nm.isPerAppEnabled()).append((char) 1).append(s.hasSetting("app.notifications")).append((char) 1).append(s.hasSetting("app.notifySpeed")).append((char) 1);
        NotificationManager notificationManager = activity.getSystemService(NotificationManager.class);
        // The system-level notification permission counts separately from the app's own
        // notification setting.
        sb.append(notificationManager != null && notificationManager.areNotificationsEnabled()).append((char) 1);
        ArrayList accountIds = AccountRegistry.getAccountIds(activity);
        // For each account this appends id, label, name, plan title and balance; a missing profile
        // or billing object appends the text null instead.
        for (Object item : accountIds) {
            String id = (String) item;
            sb.append(id).append((char) 1).append(AccountRegistry.getAccountLabel(activity, id)).append((char) 1).append(AccountRegistry.getAccountName(activity, id)).append((char) 1);
            JSONObject profile = AccountRegistry.getAccountExtras(activity, id);
            JSONObject billing;
            sb.append((profile == null || (billing = profile.optJSONObject("billing")) == null) ? null : billing.optString("planTitle")).append((char) 1).append(profile != null ? Double.valueOf(profile.optDouble("balance")) : null).append((char) 1);
        }
        CopyOnWriteArrayList accountListeners = AccountRegistry.listeners;
        // The account registered under the empty id adds its device count, key prefix and QR-login
        // flag to the signature only when it exists.
        boolean hasAccount = AccountRegistry.findAccount(activity, "") != null;
        sb.append(hasAccount).append((char) 1);
        if (hasAccount) {
            JSONObject account = AccountRegistry.getAccountExtras(activity, "");
            JSONArray devices;
            sb.append((account == null || (devices = account.optJSONArray("devices")) == null) ? null : Integer.valueOf(devices.length())).append((char) 1);
            String accessKey = account != null ? account.optString("access_key") : null;
            sb.append(StringUtils.takePrefix(4, accessKey == null ? "" : accessKey)).append((char) 1).append(AccountRegistry.isQrLoginEnabled(activity)).append((char) 1);
        }
        // These are the values behind the connection, app and advanced groups, each computed the
        // same way as the row that shows it below.
        sb.append(RoutingConfig.getPresetName(activity, RoutingConfig.getActivePreset(s.getSettings().optJSONObject("routing")))).append((char) 1).append(smartLabel(activity, s)).append((char) 1).append(refreshLabel(activity, s)).append((char) 1).append(s.getStringSetting("app.pingMethod")).append((char) 1).append(themeLabel(activity, s)).append((char) 1).append(BatteryOptimization.isIgnoring(activity)).append((char) 1).append(tunnelModeLabel(activity, s)).append((char) 1).append(s.hasSetting("app.httpProxy")).append((char) 1);
        List tierListeners = TierManager.listeners;
        // TierManager.status closes the signature. The early return below also requires existing
        // quick rows, so a fresh, empty container is always filled.
        String signature = sb.append(TierManager.status).append("").toString();
        // Nothing shown in the hub changed since the last build.
        if (signature.equals(root.getTag(R.id.hub_signature)) && quick.getChildCount() > 0) {
            return;
        }
        // The new signature is stored before rebuilding, so the next call with unchanged values
        // returns early.
        root.setTag(R.id.hub_signature, signature);
        // The quick toggles are cleared and recreated in a fixed order, titled by the autostart,
        // kill switch, apps and speed resources.
        quick.removeAllViews();
        // Each quick row pairs a read task, whose Boolean result sets the initial state, with a
        // write callback that is handed to the click listener.
        addQuickRow(activity, inflater, quick, R.drawable.ic_boot, R.string.quick_autostart, R.string.quick_autostart_hint, new SettingTask(s, 0), new CoreEventSink(8, s));
        addQuickRow(activity, inflater, quick, R.drawable.ic_shield, R.string.quick_killswitch, R.string.quick_killswitch_hint, new SettingTask(s, 1), new ActionCallback(s, 6, settingsViewModel));
        addQuickRow(activity, inflater, quick, R.drawable.ic_apps, R.string.quick_apps, R.string.quick_apps_hint, new ValueTask(4, nm), new ActionCallback(nm, 7, settingsViewModel));
        addQuickRow(activity, inflater, quick, R.drawable.ic_speed, R.string.quick_speed, R.string.quick_speed_hint, new ActionTask3(s, 14, activity), new CallbackConsumer(s, activity, state, 2));
        // All group headers and cards in root are removed and rebuilt.
        root.removeAllViews();
        // Account data is loaded before isSingleHomeAccount decides which account layout to build.
        AccountRegistry.loadAccounts(activity);
        // Multi-account layout: one row per account, then an add row, then a QR-login row when
        // that is enabled.
        if (!AccountRegistry.isSingleHomeAccount(activity)) {
            ConfigFiles grp = createGroupHeader(activity, inflater, root, R.string.hub_group_accounts, true);
            for (Object item : AccountRegistry.getAccountIds(activity)) {
                String id = (String) item;
                String icon = AccountRegistry.getAccountIcon(activity, id);
                JSONObject profile = AccountRegistry.getAccountExtras(activity, id);
                ArrayList parts = new ArrayList();
                // The label enters the hint only when more than one account exists and the label
                // is non-empty.
                if (AccountRegistry.getAccountIds(activity).size() > 1) {
                    String label = AccountRegistry.getAccountLabel(activity, id);
                    if (label.length() > 0) {
                        parts.add(label);
                    }
                }
                if (profile != null) {
                    JSONObject billing = profile.optJSONObject("billing");
                    if (billing != null) {
                        String planTitle = billing.optString("planTitle");
                        if (planTitle != null && planTitle.length() > 0) {
                            parts.add(planTitle);
                        }
                    }
                }
                // The balance is shown only when the profile has that key, and it is formatted
                // with the profile's currency field.
                if (profile != null && profile.has("balance")) {
                    parts.add(DeviceHelpers.formatPrice(profile.optDouble("balance"), profile.optString("currency")));
                }
                PathInterpolator interpolator = DeviceHelpers.easeOutInterpolator;
                // Icon and tone follow the account's icon name: star gives a star on indigo,
                // building gives a building on amber, and anything else gives a server on teal.
                int iconRes = icon.equals("star") ? R.drawable.ic_star : icon.equals("building") ? R.drawable.ic_building : R.drawable.ic_server;
                int toneRes = icon.equals("star") ? R.color.tone_indigo : icon.equals("building") ? R.color.tone_amber : R.color.tone_teal;
                String title = AccountRegistry.getAccountName(activity, id);
                // The parts are joined into the hint; with no label, plan or balance to show, the
                // generic row hint text is used instead.
                String hint = CollectionUtils.join(parts, "", null, 62);
                if (hint.length() == 0) {
                    hint = activity.getString(R.string.account_row_hint);
                }
                ConfigFiles.addRow(grp, iconRes, toneRes, R.string.hub_group_account, null, null, null, title, hint, new ActionTask3(activity, 15, id), 112);
            }
            ConfigFiles.addRow(grp, R.drawable.ic_plus, R.color.tone_indigo, R.string.account_add, R.string.account_add_hint, null, null, null, null, new SettingsNavigator(activity, 12), 496);
            if (AccountRegistry.isQrLoginEnabled(activity)) {
                ConfigFiles.addRow(grp, R.drawable.ic_qr, R.color.tone_indigo, R.string.qr_login_hub_row, qrHint, null, null, null, null, new SettingsNavigator(activity, 8), 496);
            }
        } else {
            // Single-account layout reads the extras of the account with the empty id.
            JSONObject account = AccountRegistry.getAccountExtras(activity, "");
            ConfigFiles grp = createGroupHeader(activity, inflater, root, R.string.hub_group_account, true);
            JSONArray devices;
            Integer deviceCount;
            // The device count is shown only when the extras contain a devices array; otherwise
            // the row has no value.
            if (account != null && (devices = account.optJSONArray("devices")) != null) {
                deviceCount = devices.length();
            } else {
                deviceCount = null;
            }
            ConfigFiles.addRow(grp, R.drawable.ic_nav_devices, R.color.tone_teal, R.string.hub_devices, R.string.hub_devices_hint, deviceCount != null ? DeviceHelpers.formatDeviceCount(activity, deviceCount.intValue()) : null, null, null, null, new SettingsNavigator(activity, 11), 480);
            String key = account != null ? account.optString("access_key") : null;
            if (key == null) {
                key = "";
            }
            // Only the first four characters of the key are shown, and only when the key is longer
            // than four. For example, abcdef shows abcd, while abcd shows nothing.
            ConfigFiles.addRow(grp, R.drawable.ic_key, R.color.tone_amber, R.string.hub_account, R.string.hub_account_hint, key.length() > 4 ? key.substring(0, 4) + "" : null, null, null, null, new SettingsNavigator(activity, 13), 480);
            if (AccountRegistry.isQrLoginEnabled(activity)) {
                ConfigFiles.addRow(grp, R.drawable.ic_qr, R.color.tone_indigo, R.string.qr_login_hub_row, qrHint, null, null, null, null, new SettingsNavigator(activity, 14), 496);
            }
        }
        // The connection group holds the routing preset, smart selection, startup, subscription
        // refresh, ping method and always-on rows, each tapping through a SettingsNavigator with
        // its own code.
        ConfigFiles connectionGroup = createGroupHeader(activity, inflater, root, R.string.hub_group_connection, false);
        ConfigFiles.addRow(connectionGroup, R.drawable.ic_route, R.color.tone_indigo, R.string.hub_routing, R.string.hub_routing_hint, RoutingConfig.getPresetName(activity, RoutingConfig.getActivePreset(s.getSettings().optJSONObject("routing"))), null, null, null, new SettingsNavigator(activity, 15), 480);
        ConfigFiles.addRow(connectionGroup, R.drawable.ic_smart, R.color.tone_violet, R.string.hub_smart, R.string.hub_smart_hint, smartLabel(activity, s), null, null, null, new SettingsNavigator(activity, 16), 480);
        ConfigFiles.addRow(connectionGroup, R.drawable.ic_plug, R.color.tone_amber, R.string.hub_start, R.string.hub_start_hint, null, null, null, null, new SettingsNavigator(activity, 17), 496);
        ConfigFiles.addRow(connectionGroup, R.drawable.ic_refresh, R.color.tone_green, R.string.hub_subscriptions, R.string.hub_subscriptions_hint, refreshLabel(activity, s), null, null, null, new SettingsNavigator(activity, 18), 480);
        // Ping method tcp shows the TCP label; any other value shows the URL label.
        ConfigFiles.addRow(connectionGroup, R.drawable.ic_speed, R.color.tone_teal, R.string.hub_ping, R.string.hub_ping_hint, activity.getString(s.getStringSetting("app.pingMethod").equals("tcp") ? R.string.ping_method_tcp : R.string.ping_method_url), null, null, null, new SettingsNavigator(activity, 19), 480);
        ConfigFiles.addRow(connectionGroup, R.drawable.ic_infinity, R.color.tone_green, R.string.hub_alwayson_short, R.string.hub_alwayson_short_hint, null, null, null, null, new SettingsNavigator(activity, 0), 496);
        ConfigFiles appGroup = createGroupHeader(activity, inflater, root, R.string.hub_group_app, false);
        ConfigFiles.addRow(appGroup, R.drawable.ic_palette, R.color.tone_violet, R.string.hub_appearance, R.string.hub_appearance_hint, themeLabel(activity, s), null, null, null, new SettingsNavigator(activity, 1), 480);
        boolean nmOn = false;
        // Notifications read as on only when the app setting is on and the system allows
        // notifications for the app.
        if (s.hasSetting("app.notifications")) {
            NotificationManager nmGate = activity.getSystemService(NotificationManager.class);
            nmOn = nmGate != null && nmGate.areNotificationsEnabled();
        }
        ConfigFiles.addRow(appGroup, R.drawable.ic_bell, R.color.tone_blue, R.string.hub_notifications, R.string.hub_notifications_hint, activity.getString(nmOn ? R.string.hub_on : R.string.hub_off), null, null, null, new SettingsNavigator(activity, 2), 480);
        boolean allowed = BatteryOptimization.isIgnoring(activity);
        // The power row also tints its value, using the ok colour when battery optimization is
        // ignored and warn otherwise.
        ConfigFiles.addRow(appGroup, R.drawable.ic_battery, R.color.tone_amber, R.string.hub_power, R.string.hub_power_hint, activity.getString(allowed ? R.string.background_allowed : R.string.background_limited), allowed ? R.color.ok : R.color.warn, null, null, new SettingsNavigator(activity, 3), 448);
        ConfigFiles advancedGroup = createGroupHeader(activity, inflater, root, R.string.sec_advanced, false);
        ConfigFiles.addRow(advancedGroup, R.drawable.ic_layers, R.color.tone_indigo, R.string.hub_tunnel, R.string.hub_tunnel_hint, tunnelModeLabel(activity, s), null, null, null, new SettingsNavigator(activity, 4), 480);
        // The proxy row shows the HTTP label only when the httpProxy setting is on.
        ConfigFiles.addRow(advancedGroup, R.drawable.ic_wifi, R.color.tone_blue, R.string.hub_proxy, R.string.hub_proxy_hint, s.hasSetting("app.httpProxy") ? activity.getString(R.string.hub_proxy_http) : null, null, null, null, new SettingsNavigator(activity, 5), 480);
        ConfigFiles.addRow(advancedGroup, R.drawable.ic_tune, R.color.tone_slate, R.string.hub_advanced, R.string.hub_advanced_hint, null, null, null, null, new SettingsNavigator(activity, 6), 496);
        ConfigFiles.addRow(advancedGroup, R.drawable.ic_database, R.color.tone_slate, R.string.hub_data, R.string.hub_data_hint, null, null, null, null, new SettingsNavigator(activity, 7), 496);
        ConfigFiles veliusGroup = createGroupHeader(activity, inflater, root, R.string.section_velius, false);
        // The update row's value is the fixed version text up to its first hyphen, if there is
        // one.
        ConfigFiles.addRow(veliusGroup, R.drawable.ic_download, R.color.tone_green, R.string.velius_update, R.string.hub_update_checked, StringUtils.substringBefore("4.4.1", '-'), null, null, null, new DispatcherAction(settingsViewModel, 0), 416);
        List nanoListeners = TierManager.listeners;
        DownloadState nanoStatus = TierManager.status;
        // The status row is skipped when the status is UNAVAILABLE or UNKNOWN.
        if (nanoStatus != DownloadState.UNAVAILABLE && nanoStatus != DownloadState.UNKNOWN) {
            Integer nanoHint = R.string.nano_hub_hint;
            int ordinal = nanoStatus.ordinal();
            // Ordinal 1 selects the ready text, ordinal 3 the loading text, and any other ordinal
            // the download text.
            ConfigFiles.addRow(veliusGroup, R.drawable.ic_sparkle, R.color.tone_violet, R.string.nano_title, nanoHint, activity.getString(ordinal != 1 ? ordinal != 3 ? R.string.nano_state_download : R.string.nano_state_loading : R.string.nano_state_ready), null, null, null, new SettingsNavigator(activity, 9), 480);
        }
        ConfigFiles.addRow(veliusGroup, R.drawable.ic_help, R.color.tone_violet, R.string.hub_tour, R.string.hub_tour_hint, null, null, null, null, new DispatcherAction(settingsViewModel, 1), 496);
        ConfigFiles.addRow(veliusGroup, R.drawable.ic_info, R.color.tone_indigo, R.string.hub_about, R.string.hub_about_hint, null, null, null, null, new SettingsNavigator(activity, 10), 496);
    }

    /**
     * Marks the row as selected when on and shifts the thumb 14 dp along x, or back to 0 when off.
     * The move either animates over 180 ms or jumps straight there.
     */
    public static final void applyRowState(View row, View thumb, Activity activity, boolean on, boolean animate) {
        row.setSelected(on);
        ViewGroup.LayoutParams thumbParams = thumb.getLayoutParams();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) thumbParams;
        float tx = on ? dpToPx(activity, 14) : 0.0f;
        if (animate) {
            thumb.animate().translationX(tx).setDuration(180L).start();
        } else {
            thumb.setTranslationX(tx);
        }
        // Setting the params back on the thumb also requests a new layout pass for it.
        thumb.setLayoutParams(lp);
    }

    /**
     * Converts dp to pixels with the screen density and truncates the result. For example, 14 dp
     * at density 2.75 gives 38.5, returned as 38.
     */
    public static int dpToPx(Activity activity, int dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density);
    }

    /**
     * Inflates a quick row without attaching it and fills in its icon, title and hint. It then
     * sets the initial state from read without animation, wires a ToggleClickListener with read
     * and write, and adds the row to the container.
     */
    public static void addQuickRow(Activity activity, LayoutInflater inflater, LinearLayout container, int icon, int title, int hint, Task read, Callback write) {
        View row = inflater.inflate(R.layout.item_hub_quick, (ViewGroup) container, false);
        ((ImageView) row.findViewById(R.id.quick_icon)).setImageResource(icon);
        ((TextView) row.findViewById(R.id.quick_title)).setText(title);
        ((TextView) row.findViewById(R.id.quick_hint)).setText(hint);
        View thumb = row.findViewById(R.id.quick_thumb);
        applyRowState(row, thumb, activity, ((Boolean) read.invoke()).booleanValue(), false);
        row.setOnClickListener(new ToggleClickListener(row, write, thumb, activity, read));
        container.addView(row);
    }

    /**
     * Adds a section label and a vertical card to root, and returns a ConfigFiles that adds rows
     * into that card.
     */
    public static ConfigFiles createGroupHeader(Activity activity, LayoutInflater inflater, LinearLayout root, int section, boolean first) {
        TextView label = new TextView(activity);
        label.setTextAppearance(R.style.Home_Text_Label);
        label.setText(section);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the first group gets a 10 dp top margin and
        // later groups get 24 dp.
        lp.topMargin = dpToPx(activity, first ? 10 : 24);
        label.setPaddingRelative(dpToPx(activity, 4), 0, dpToPx(activity, 4), 0);
        label.setLayoutParams(lp);
        root.addView(label);
        LinearLayout group = new LinearLayout(activity);
        // Orientation 1 is vertical, so rows stack.
        group.setOrientation(1);
        group.setBackgroundResource(R.drawable.home_group);
        // Elevation and both shadow colours come from resources, so the card casts a tinted
        // shadow.
        group.setElevation(activity.getResources().getDimension(R.dimen.home_elev));
        group.setOutlineAmbientShadowColor(activity.getColor(R.color.home_shadow_ambient));
        group.setOutlineSpotShadowColor(activity.getColor(R.color.home_shadow_spot));
        int pad = dpToPx(activity, 6);
        group.setPadding(pad, pad, pad, pad);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(-1, -2);
        lp2.topMargin = dpToPx(activity, 12);
        group.setLayoutParams(lp2);
        root.addView(group);
        return new ConfigFiles(activity, inflater, group, 18);
    }

    /**
     * Maps app.tunnelMode: tun gives the tun-only text, proxy the proxy-only text, and any other
     * value the combined text.
     */
    public static String tunnelModeLabel(Activity activity, SettingsManager s) {
        String mode = s.getStringSetting("app.tunnelMode");
        return activity.getString(mode.equals("tun") ? R.string.mode_tun_only : mode.equals("proxy") ? R.string.mode_proxy_only : R.string.mode_tun_proxy);
    }

    /**
     * Zero or negative hours mean manual refresh only; a value of 6, for example, fills the
     * every-hours text with 6.
     */
    public static String refreshLabel(Activity activity, SettingsManager s) {
        int hours = s.getIntSetting("subscriptions.refreshHours");
        if (hours <= 0) {
            return activity.getString(R.string.hub_manual_only);
        }
        return activity.getString(R.string.hub_every_hours, new Object[]{Integer.valueOf(hours)});
    }

    /**
     * Returns null when an account subscription exists or there are no smart candidates. Otherwise
     * it returns the all-subscriptions text when the pinned count reaches the total, or else a
     * pinned-of-total text such as 2 of 5.
     */
    public static String smartLabel(Activity activity, SettingsManager s) {
        if (s.getAccountSubscription() == null) {
            int total = s.getSmartCandidates().size();
            if (total != 0) {
                int pinned = s.pinnedItems().size();
                return pinned >= total ? activity.getString(R.string.smart_all_subs) : activity.getString(R.string.smart_some_subs, new Object[]{Integer.valueOf(pinned), Integer.valueOf(total)});
            }
        }
        return null;
    }

    /**
     * light and dark map to their own labels; any other theme value shows the system label.
     */
    public static String themeLabel(Activity activity, SettingsManager s) {
        String theme = s.getStringSetting("app.theme");
        return activity.getString(theme.equals("light") ? R.string.theme_light : theme.equals("dark") ? R.string.theme_dark : R.string.theme_system);
    }

    @Override
    public Object apply(Object it) {
        return (byte[]) it;
    }

    @Override
    public Object create(InstanceContainer loader) {
        ReferenceCleaner cleaner = new ReferenceCleaner();
        CleanupAction action = new CleanupAction(3);
        ReferenceQueue queue = cleaner.queue;
        Set references = cleaner.references;
        references.add(new CleanerReference(cleaner, queue, references, action));
        RunnableTask task = new RunnableTask(queue, 20, references);
        Thread createThread = new Thread(task, "");
        createThread.setDaemon(true);
        createThread.start();
        return cleaner;
    }
}
