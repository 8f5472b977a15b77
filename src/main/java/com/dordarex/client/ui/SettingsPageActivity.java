/*
 * Builds a single settings sub-page chosen by the "page" intent extra, and reads and writes app
 * settings through SettingsManager. onCreate stores that extra in currentPage and sets the page
 * title, kicker and optional subtitle. Each onResume calls renderPage, which clears contentLayout
 * and hands a fresh SheetBuilder to an add*Section method or an inline case for that page. Pages
 * with no case of their own fall through to the connection page. Account pages share the
 * accountInfo, accountLoadRequested and accountLoadFailed fields through getAccountInfo, and the
 * account page waits for a biometric check, flagged by accountFlowStarted, before it renders.
 */
package com.dordarex.client.ui;

import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.PathInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordarex.client.R;
import com.dordarex.client.core.VeliusVpnService;
import com.dordarex.client.model.Profile;
import com.dordarex.client.model.SubscriptionItem;

import java.io.File;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AccountEntry;
import unnamed.AccountRegistry;
import unnamed.ActionTask;
import unnamed.ActionTask3;
import unnamed.ActivityContract;
import unnamed.ActivityUtil;
import unnamed.AnimatorAttachListener;
import unnamed.AppUpdater;
import unnamed.BackClickListener;
import unnamed.BaseActivity;
import unnamed.BatteryOptimization;
import unnamed.BiometricAuthenticator;
import unnamed.Callback;
import unnamed.CallbackDispatcher2;
import unnamed.ChatTurn;
import unnamed.CollectionUtils;
import unnamed.CollectionUtils2;
import unnamed.Collections2;
import unnamed.CompatHelper;
import unnamed.ConnectionStateStore;
import unnamed.DeviceHelpers;
import unnamed.DialogCallback;
import unnamed.ErrorWrapper;
import unnamed.IntRange;
import unnamed.IntRangeIterator;
import unnamed.IntRanges;
import unnamed.KeyFormatWatcher;
import unnamed.RegexMatch;
import unnamed.ListenerDispatch;
import unnamed.PageRunnable;
import unnamed.PrefsHelper;
import unnamed.ProfileFilter;
import unnamed.ProxyCopyHandler;
import unnamed.RegexMatchFactory;
import unnamed.ResultLauncher;
import unnamed.RoutingConfig;
import unnamed.ScrollSyncHelper;
import unnamed.SettingsClickHandler;
import unnamed.RefreshTaskHolder;
import unnamed.SettingsUpdateHandler;
import unnamed.SheetBuilder;
import unnamed.SheetMenu;
import unnamed.StatusTone;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.ActionCallback;
import unnamed.SwitchComparator;
import unnamed.SynchronizedLazy;
import unnamed.TaskRunnable;
import unnamed.TaskRunner2;
import unnamed.TileItem;
import unnamed.Tone;
import unnamed.ToastTask;
import unnamed.UpdateInfo;
import unnamed.SettingsManager;
import unnamed.ViewAnimationListener;
import unnamed.ViewCompatHelper;
import unnamed.WindowInsetsHelper3;

/**
 * Within this class currentPage is assigned only in onCreate, so an instance keeps showing the
 * same page; every later render rebuilds that one page from current settings rather than switching
 * pages.
 */
public final class SettingsPageActivity extends BaseActivity {

    // Строка версий ядра; пока её нет, страница «О приложении» запрашивает её в фоне.
    public static volatile String coreVersionText;

    // Текущий сборщик страницы — останавливается в onPause.
    public SheetBuilder pageBuilder;

    /**
     * Created in onCreate, before the first onResume, so every section builder and toggle handler
     * that reads it runs against a non-null manager.
     */
    public SettingsManager settings;
    /**
     * Consulted only for its current active flag, in onResume on the Always-on page and in
     * restartTunnelIfRunning.
     */
    public ConnectionStateStore stateStore;
    /**
     * Defaults to "connection" and is replaced in onCreate; that value has no case of its own in
     * renderPage and is served by the default branch.
     */
    public String currentPage = "connection";
    /**
     * Besides holding the rendered rows, its tag under R.id.page_content acts as a first-render
     * marker; removeAllViews in renderPage clears the children but not that tag, so the marker
     * survives re-renders for the life of the activity.
     */
    public LinearLayout contentLayout;
    // Инфо об аккаунте (грузится в фоне, один раз)
    public JSONObject accountInfo;
    /**
     * Set before the background load thread starts, so getAccountInfo starts at most one load per
     * activity instance. accountInfo, the in-memory result of that load, stays null until it
     * arrives, and the stored extras are shown meanwhile.
     */
    public boolean accountLoadRequested;
    /**
     * Once true, getAccountInfo stops scheduling loads, and the devices page adds an offline note
     * when nothing was loaded into memory.
     */
    public boolean accountLoadFailed;
    // Пока идёт проверка входа на странице аккаунта, onResume не перерисовывает страницу.
    public boolean accountFlowStarted;

    // Ключ аккаунта, для которого открыта страница.
    public final SynchronizedLazy accountKeyHolder;

    /**
     * Registered from the constructor, which runs before onCreate, together with the dispatcher
     * coded 11 and contract 3 built there.
     */
    public final ResultLauncher permissionLauncher;

    public SettingsPageActivity() {
        SettingsClickHandler keyProvider = new SettingsClickHandler(this, 14);
        // The key provider is the click handler coded 14 on this activity; currentAccountKey reads
        // its value through this holder.
        accountKeyHolder = new SynchronizedLazy(keyProvider);
        ActivityContract contract = new ActivityContract(3);
        permissionLauncher = registerForResult(new CallbackDispatcher2(11, this), contract);
    }

    /**
     * Casts the holder's value to String, so whatever the provider yields must be a String or
     * null; the devices and account pages compare it with the home account id and use it for
     * registry lookups.
     */
    public final String currentAccountKey() {
        return (String) accountKeyHolder.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_page);
        View rootView = findViewById(R.id.page_root);
        // Passes false for the window, and the insets listener installed on rootView a few lines
        // down receives the insets from then on.
        WindowInsetsHelper3.setDecorFits(getWindow(), false);
        // The navigation-bar contrast helper is only called from API 29 (Q) up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            CompatHelper.disableNavBarContrast(getWindow());
        }
        ScrollSyncHelper.attach(rootView);
        ViewCompatHelper.setInsetsListener(rootView, new ListenerDispatch(27));
        // settings and stateStore must be ready before onResume, because renderPage and the
        // Always-on check both dereference them.
        this.settings = new SettingsManager(this);
        this.stateStore = new ConnectionStateStore(this);
        Intent intent = getIntent();
        // A null intent or a missing "page" extra both leave currentPage at "connection".
        String stringExtra = intent != null ? intent.getStringExtra("page") : null;
        this.currentPage = stringExtra != null ? stringExtra : "connection";
        // Assigned before onResume's first renderPage, which calls removeAllViews on it.
        this.contentLayout = (LinearLayout) findViewById(R.id.page_content);
        if (Objects.equals(this.currentPage, "account")) {
            // FLAG_SECURE is set on the account page only. It keeps the window out of
            // screenshots and the recent-apps preview. It is set before authentication starts.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            // The flag is raised before authenticate is called, so the onResume that follows this
            // onCreate skips renderPage; handlers coded 0 and 4 are passed as the two callbacks of
            // the check.
            this.accountFlowStarted = true;
            BiometricAuthenticator.authenticate(this, new SettingsClickHandler(this, 0), new SettingsClickHandler(this, 4));
        }
        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(6, this));
        TextView textView = (TextView) findViewById(R.id.page_title);
        String str = this.currentPage;
        // Maps the page key to a title resource; "connection" and any unknown key share the
        // hub_start title.
        textView.setText(switch (str) {
            case "account" -> R.string.page_account;
            case "account_add" -> R.string.account_add;
            case "devices" -> R.string.page_devices;
            case "alwayson" -> R.string.page_alwayson;
            case "subscriptions" -> R.string.page_subscriptions;
            case "smart" -> R.string.page_smart;
            case "tunnel" -> R.string.page_tunnel;
            case "proxy" -> R.string.page_proxy;
            case "routing" -> R.string.page_routing;
            case "dns" -> R.string.page_dns;
            case "power" -> R.string.page_power;
            case "notifications" -> R.string.page_notifications;
            case "data" -> R.string.page_data;
            case "advanced" -> R.string.page_advanced;
            case "about" -> R.string.page_about;
            case "ping" -> R.string.page_ping;
            default -> R.string.hub_start;
        });
        ((TextView) findViewById(R.id.page_kicker)).setText(switch (this.currentPage) {
            // Kicker map; "ping", "connection" and unknown keys all take the default
            // kicker_connection, while "about" has its own kicker.
            case "account" -> R.string.kicker_account;
            case "account_add" -> R.string.kicker_account;
            case "devices" -> R.string.kicker_account;
            case "smart" -> R.string.kicker_connection;
            case "subscriptions" -> R.string.kicker_connection;
            case "tunnel" -> R.string.kicker_fine;
            case "proxy" -> R.string.kicker_fine;
            case "routing" -> R.string.kicker_connection;
            case "dns" -> R.string.kicker_tunnel;
            case "power" -> R.string.kicker_app;
            case "notifications" -> R.string.kicker_app;
            case "alwayson" -> R.string.kicker_connection;
            case "data" -> R.string.kicker_fine;
            case "advanced" -> R.string.kicker_fine;
            case "about" -> R.string.kicker_velius;
            default -> R.string.kicker_connection;
        });
        String str2 = this.currentPage;
        // A zero result means no subtitle: "tunnel", "data", "advanced", "about" and unknown keys
        // get 0, so the subtitle view keeps the visibility it has in the layout.
        int subtitleRes = switch (str2) {
            case "account" -> R.string.sub_account;
            case "account_add" -> R.string.account_add_hint;
            case "devices" -> R.string.sub_devices;
            case "alwayson" -> R.string.sub_alwayson;
            case "subscriptions" -> R.string.sub_subscriptions;
            case "smart" -> R.string.sub_smart;
            case "proxy" -> R.string.sub_proxy;
            case "routing" -> R.string.sub_routing;
            case "dns" -> R.string.sub_dns;
            case "power" -> R.string.sub_power;
            case "notifications" -> R.string.sub_notifications;
            case "ping" -> R.string.sub_ping;
            case "connection" -> R.string.sub_connection;
            default -> 0;
        };
        // Only a non-zero resource is set and made visible; for example "dns" sets sub_dns, while
        // "tunnel" leaves the view untouched.
        if (subtitleRes != 0) {
            TextView subtitleView = (TextView) findViewById(R.id.page_subtitle);
            subtitleView.setText(subtitleRes);
            subtitleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only the builder from the latest renderPage is stopped; the field is not cleared, and
        // the next render replaces it.
        SheetBuilder builder = this.pageBuilder;
        if (builder != null) {
            builder.stop();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Renders on every resume unless the account check is pending, so coming back from a
        // system screen or another activity rebuilds the page with fresh values.
        if (!this.accountFlowStarted) {
            renderPage();
        }
        // Вернулись из системы: обновить состояние Always-on и lockdown
        if (Objects.equals(this.currentPage, "alwayson")) {
            // Only when the tunnel is active does it send the REFRESH action, then post
            // PageRunnable code 0 on contentLayout 700 ms later; the page was already drawn just
            // above with the static Always-on values held at that moment.
            if (this.stateStore.currentState().active) {
                VeliusVpnService.Companion.send(this, "com.dordarex.client.action.REFRESH");
                this.contentLayout.postDelayed(new PageRunnable(this, 0), 700L);
            }
        }
    }

    public final JSONObject getAccountInfo() {
        // Prefers the in-memory result; otherwise it returns the stored extras for the current
        // account key, which may be null.
        JSONObject info = this.accountInfo;
        if (info == null) {
            info = AccountRegistry.getAccountExtras(this, currentAccountKey());
        }
        // Starts the background load only when nothing is in memory, no earlier load failed and
        // none was requested. On a first call all three hold, so the thread starts; a second call
        // while it runs just returns the stored extras again.
        if (this.accountInfo == null && !this.accountLoadFailed && !this.accountLoadRequested) {
            this.accountLoadRequested = true;
            new Thread(new PageRunnable(this, 7)).start();
        }
        // Callers must handle null, as the devices and account pages do.
        return info;
    }

    public final int dp(int value) {
        // Multiplies by the display density and truncates toward zero; with density 2.75, dp(14)
        // gives 38.5 and returns 38.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public final void renderPage() {
        // Clears earlier rows so repeated onResume calls do not stack duplicate sections.
        this.contentLayout.removeAllViews();
        SheetBuilder pageBuilder = new SheetBuilder(this, this.contentLayout, this.settings);
        this.pageBuilder = pageBuilder;
        String page = this.currentPage;
        // Each handled case returns directly; only unmatched keys reach the break and the
        // addConnectionSection call after the switch.
        switch (page) {
            case "account":
                addAccountSection(pageBuilder);
                return;
            case "tunnel":
                addTunnelSection(pageBuilder);
                return;
            case "advanced":
                addAdvancedSection(pageBuilder);
                return;
            case "dns":
                addDnsSection(pageBuilder);
                return;
            case "data": {
                TileItem[] tiles = new TileItem[2];
                String logsTitle = getString(R.string.set_logs_open);
                String logsHint = getString(R.string.set_logs_open_hint);
                // Both tiles are passed to addTiles with a second argument of 2; their click
                // handlers are codes 11 and 12.
                tiles[0] = new TileItem(null, Integer.valueOf(R.drawable.ic_list), Tone.INDIGO, logsTitle, logsHint, false, new SettingsClickHandler(this, 11));
                String backupTitle = getString(R.string.set_backup);
                String backupHint = getString(R.string.set_backup_hint);
                tiles[1] = new TileItem(null, Integer.valueOf(R.drawable.ic_save), Tone.GREEN, backupTitle, backupHint, false, new SettingsClickHandler(this, 12));
                pageBuilder.addTiles(Collections2.listOf(tiles), 2);
                RefreshTaskHolder cacheSection = pageBuilder.addSectionRes(R.string.sec_cache);
                String cacheTitle = getString(R.string.cache_saved);
                // listFiles returns null when the directory is missing or cannot be read, which
                // leaves the total at zero.
                File[] files = new File(getFilesDir(), "engine").listFiles();
                long cacheBytes = 0L;
                // Sums the lengths of plain files whose name starts with "cache", skipping
                // directories; the third argument false is passed through to the prefix check.
                if (files != null) {
                    for (File file : files) {
                        if (file.isFile()) {
                            String name = file.getName();
                            if (StringUtils2.startsWith(name, "cache", false)) {
                                cacheBytes = file.length() + cacheBytes;
                            }
                        }
                    }
                }
                // Zero bytes shows a dash; otherwise whole kilobytes by integer division, so 3000
                // + 2500 bytes gives 5500 / 1024 = "5 КБ", and a 500-byte cache shows "0 КБ", not
                // the dash.
                String cacheValue = cacheBytes == 0L ? "—" : cacheBytes / 1024L + " КБ";
                RefreshTaskHolder.addInfo(cacheSection, R.drawable.ic_database, Tone.SLATE, cacheTitle, null, cacheValue, 32);
                String clearTitle = getString(R.string.cache_clear_short);
                String clearHint = getString(R.string.cache_clear_short_hint);
                // Handler 13 is attached to the clear action; the size shown is computed once per
                // render.
                RefreshTaskHolder.addAction(cacheSection, R.drawable.ic_trash, Tone.ROSE, clearTitle, clearHint, null, new SettingsClickHandler(this, 13), 208);
                return;
            }
            case "ping":
                addPingSection(pageBuilder);
                return;
            case "about":
                addAboutSection(pageBuilder);
                return;
            case "power": {
                // The battery state picks OK or WARN; only the limited branch adds the allow
                // button with handler 1.
                if (BatteryOptimization.isIgnoring(this)) {
                    String stateTitle = getString(R.string.power_state_ok);
                    pageBuilder.addState(R.drawable.ic_battery, StatusTone.OK, stateTitle, getString(R.string.power_state_ok_hint), getString(R.string.background_allowed));
                } else {
                    String stateTitle = getString(R.string.power_state_limited);
                    pageBuilder.addState(R.drawable.ic_battery, StatusTone.WARN, stateTitle, getString(R.string.power_state_limited_hint), getString(R.string.background_limited));
                    pageBuilder.addButton(getString(R.string.power_allow), R.drawable.ic_shield, new SettingsClickHandler(this, 1));
                }
                RefreshTaskHolder powerSection = pageBuilder.addSectionRes(R.string.sec_power_more);
                Integer wakeLockHint = R.string.power_wakelock_short_hint;
                // The wake-lock toggle's initial state comes from hasSetting, and changes go to
                // handler 5.
                boolean wakeLock = this.settings.hasSetting("app.wakeLock");
                powerSection.addToggleRes(R.drawable.ic_battery, Tone.AMBER, R.string.power_wakelock_short, wakeLockHint, wakeLock, new SettingsUpdateHandler(this, 5));
                return;
            }
            case "proxy":
                addProxySection(pageBuilder);
                return;
            case "smart":
                addSmartSection(pageBuilder);
                return;
            case "account_add": {
                Intent intent = getIntent();
                // A missing intent or missing "prefill" extra gives an empty prefill for the key
                // dialog.
                String prefill = intent != null ? intent.getStringExtra("prefill") : null;
                if (prefill == null) {
                    prefill = "";
                }
                pageBuilder.addButton(getString(R.string.account_add), R.drawable.ic_key, new SettingsClickHandler(this, 18));
                // Диалог ввода ключа открывается только при первом показе страницы.
                if (this.contentLayout.getTag(R.id.page_content) == null) {
                    // The tag is set before posting, so a resume that re-renders this page keeps
                    // the button but does not post the dialog task again.
                    this.contentLayout.setTag(R.id.page_content, Boolean.TRUE);
                    // Posting defers the ToastTask (code 0, carrying prefill) until after the
                    // current render returns on the UI thread.
                    this.contentLayout.post(new ToastTask(this, prefill, 0));
                }
                return;
            }
            case "notifications":
                addNotificationsSection(pageBuilder);
                return;
            case "routing": {
                // The active preset is taken from the settings' "routing" object and turned into a
                // display name that the state line and the geo link both use.
                String routingMode = RoutingConfig.getPresetName(this, RoutingConfig.getActivePreset(this.settings.getSettings().optJSONObject("routing")));
                String routingState = getString(R.string.routing_state, routingMode);
                pageBuilder.addState(R.drawable.ic_route, StatusTone.ACCENT, routingState, getString(R.string.routing_state_hint), null);
                RefreshTaskHolder routingSection = pageBuilder.addSectionRes(R.string.sec_routing_what);
                routingSection.addLink(R.drawable.ic_globe, Tone.BLUE, R.string.set_geo, Integer.valueOf(R.string.set_geo_hint), routingMode, new SettingsClickHandler(this, 9));
                Integer appsHint = R.string.set_apps_hint;
                // App routing lives in its own private preferences file, with the package list
                // stored as a JSON array string.
                SharedPreferences sharedPreferences = getSharedPreferences("velius_app_routing", Context.MODE_PRIVATE);
                String selectedJson = sharedPreferences.getString("selected_packages", "[]");
                if (selectedJson == null) {
                    selectedJson = "[]";
                }
                // A LinkedHashSet drops duplicates, so ["a","b","a"] counts as 2. A parse error is
                // swallowed, keeping whatever was added before it.
                Set<String> selectedPackages = new LinkedHashSet<>();
                try {
                    JSONArray jsonArray = new JSONArray(selectedJson);
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        selectedPackages.add(jsonArray.getString(i));
                    }
                } catch (Exception ignored) {
                }
                int size = selectedPackages.size();
                String appsValue;
                // A missing "enabled" key counts as on. When off, the label says off whatever the
                // count; with zero packages it says all apps, otherwise it shows the count.
                if (!sharedPreferences.getBoolean("enabled", true)) {
                    appsValue = getString(R.string.hub_off);
                } else if (size == 0) {
                    appsValue = getString(R.string.apps_all);
                } else {
                    appsValue = getString(R.string.apps_selected, Integer.valueOf(size));
                }
                routingSection.addLink(R.drawable.ic_apps, Tone.INDIGO, R.string.set_apps, appsHint, appsValue, new SettingsClickHandler(this, 10));
                return;
            }
            // The QR button appears only when the open account is the home account and QR login is
            // enabled.
            case "devices": {
                // Кнопка входа по QR — только для текущего аккаунта.
                if (Objects.equals(currentAccountKey(), AccountRegistry.getHomeAccountId(this)) && AccountRegistry.isQrLoginEnabled(this)) {
                    pageBuilder.addButton(getString(R.string.qr_login_devices_button), R.drawable.ic_qr, new SettingsClickHandler(this, 19));
                }
                JSONObject info = getAccountInfo();
                JSONArray devices = info != null ? info.optJSONArray("devices") : null;
                // With no info, or info without a "devices" array, only a loading state is shown;
                // the load itself may have been started by the getAccountInfo call above.
                if (devices == null) {
                    pageBuilder.addState(R.drawable.ic_nav_devices, StatusTone.ACCENT, getString(R.string.devices_loading), null, null);
                    return;
                }
                int length = devices.length();
                // A device counts as online when "enabled" (default true) holds and it is either
                // the current device or isOnline says so; entries that are not objects are
                // skipped.
                int onlineCount = 0;
                for (int i = 0; i < length; i++) {
                    JSONObject device = devices.optJSONObject(i);
                    if (device != null && device.optBoolean("enabled", true)
                            && (device.optBoolean("current") || DeviceHelpers.isOnline(device))) {
                        onlineCount++;
                    }
                }
                StatusTone stateTone = onlineCount > 0 ? StatusTone.OK : StatusTone.ACCENT;
                // The title counts every array slot, including non-object entries that the list
                // below leaves out.
                String stateTitle = getString(R.string.devices_state_title, DeviceHelpers.formatDeviceCount(this, devices.length()));
                pageBuilder.addState(R.drawable.ic_nav_devices, stateTone, stateTitle,
                        onlineCount > 0 ? getString(R.string.devices_state_online, Integer.valueOf(onlineCount)) : null, null);
                if (devices.length() == 0) {
                    pageBuilder.addNote(R.string.devices_empty);
                    return;
                }
                LinearLayout deviceList = new LinearLayout(this);
                deviceList.setOrientation(LinearLayout.VERTICAL);
                deviceList.setClipChildren(false);
                deviceList.setClipToPadding(false);
                // Collects indices 0 up to length−1 (until is exclusive), keeping only JSONObject
                // entries, before sorting them with comparator code 5.
                IntRange range = IntRanges.until(0, devices.length());
                ArrayList deviceObjects = new ArrayList<>();
                IntRangeIterator rangeIterator = range.iterator();
                while (rangeIterator.hasNext) {
                    JSONObject device = devices.optJSONObject(rangeIterator.nextInt());
                    if (device != null) {
                        deviceObjects.add(device);
                    }
                }
                Iterable sortedDevices = CollectionUtils.sortedWith(deviceObjects, new SwitchComparator(5));
                // Появление карточек анимируется только при первом показе страницы.
                boolean animate = this.contentLayout.getTag(R.id.page_content) == null;
                // animate was read before the tag is set after the loop, so only the first render
                // of this page animates the rows.
                int index = 0;
                for (Object obj : sortedDevices) {
                    int nextIndex = index + 1;
                    JSONObject device = (JSONObject) obj;
                    boolean enabled = device.optBoolean("enabled", true);
                    boolean current = device.optBoolean("current");
                    // Same online rule as the counter above, recomputed per row so the dot, the
                    // status text and its color agree with it.
                    boolean online = enabled && (current || DeviceHelpers.isOnline(device));
                    LinearLayout row = new LinearLayout(this);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    row.setBackgroundResource(current ? R.drawable.account_device_current : R.drawable.home_group);
                    row.setElevation(getResources().getDimension(R.dimen.home_elev));
                    row.setOutlineAmbientShadowColor(getColor(R.color.home_shadow_ambient));
                    row.setOutlineSpotShadowColor(getColor(R.color.home_shadow_spot));
                    row.setPadding(DeviceHelpers.dpToPx(this, 14), DeviceHelpers.dpToPx(this, 13), DeviceHelpers.dpToPx(this, 14), DeviceHelpers.dpToPx(this, 13));
                    row.setMinimumHeight(DeviceHelpers.dpToPx(this, 76));
                    // Отключённое устройство приглушается целиком.
                    if (!enabled) {
                        row.setAlpha(0.6f);
                    }
                    // `os` — запасной вариант для записей без поля `platform`.
                    String platform = device.optString("platform");
                    if (platform.length() == 0) {
                        platform = device.optString("os");
                    }
                    // Lowercasing with Locale.ROOT keeps the platform lookup independent of the
                    // device language.
                    String platformKey = platform.toLowerCase(Locale.ROOT);
                    // The returned pair holds the icon resource as first and the Tone as second.
                    ChatTurn iconAndTone = DeviceHelpers.iconForPlatform(platformKey);
                    int iconRes = ((Number) iconAndTone.first).intValue();
                    Tone tone = (Tone) iconAndTone.second;
                    FrameLayout tile = new FrameLayout(this);
                    tile.setBackgroundResource(R.drawable.account_device_tile);
                    // Disabled devices swap both the tile background and the icon tint to the
                    // slate colors instead of the platform tone.
                    tile.setBackgroundTintList(ColorStateList.valueOf(getColor(enabled ? tone.backgroundColorRes : R.color.tone_slate_bg)));
                    ImageView iconView = new ImageView(this);
                    iconView.setImageResource(iconRes);
                    iconView.setColorFilter(getColor(enabled ? tone.colorRes : R.color.tone_slate));
                    // Gravity 17 is Gravity.CENTER, which centers the 20dp icon in the 42dp tile.
                    tile.addView(iconView, new FrameLayout.LayoutParams(DeviceHelpers.dpToPx(this, 20), DeviceHelpers.dpToPx(this, 20), 17));
                    if (online) {
                        View dot = new View(this);
                        dot.setBackgroundResource(R.drawable.account_online_dot);
                        // 8388693 is Gravity.BOTTOM | Gravity.END, placing the 12dp dot at the
                        // tile's bottom-end corner.
                        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(DeviceHelpers.dpToPx(this, 12), DeviceHelpers.dpToPx(this, 12), 8388693);
                        // Negative end and bottom margins push the dot 2dp past the tile edge; it
                        // stays visible because the tile and the row both disable child clipping.
                        dotParams.setMargins(0, 0, -DeviceHelpers.dpToPx(this, 2), -DeviceHelpers.dpToPx(this, 2));
                        tile.addView(dot, dotParams);
                        // Пульсация точки «в сети».
                        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.45f);
                        // The animator runs 1.0 to 0.45 over 1400 ms, reversing and repeating
                        // without end (−1). It is not started here: it goes to the dot's update
                        // and attach-state listeners.
                        animator.setDuration(1400L);
                        animator.setRepeatMode(ValueAnimator.REVERSE);
                        animator.setRepeatCount(-1);
                        animator.setInterpolator(DeviceHelpers.easeOutInterpolator);
                        animator.addUpdateListener(new ViewAnimationListener(dot, 0));
                        dot.addOnAttachStateChangeListener(new AnimatorAttachListener(0, animator));
                    }
                    tile.setClipChildren(false);
                    LinearLayout.LayoutParams tileParams = new LinearLayout.LayoutParams(DeviceHelpers.dpToPx(this, 42), DeviceHelpers.dpToPx(this, 42));
                    tileParams.setMarginEnd(DeviceHelpers.dpToPx(this, 14));
                    row.setClipChildren(false);
                    row.addView(tile, tileParams);
                    LinearLayout column = new LinearLayout(this);
                    column.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout header = new LinearLayout(this);
                    header.setOrientation(LinearLayout.HORIZONTAL);
                    header.setGravity(Gravity.CENTER_VERTICAL);
                    TextView nameView = new TextView(this);
                    nameView.setTextAppearance(R.style.Home_Text);
                    nameView.setTextSize(15.0f);
                    nameView.setTypeface(nameView.getTypeface(), Typeface.BOLD);
                    nameView.setMaxLines(1);
                    nameView.setEllipsize(TextUtils.TruncateAt.END);
                    // The name falls back from "name" to "model" to the devices_this string.
                    String deviceName = device.optString("name");
                    if (deviceName.length() == 0) {
                        deviceName = device.optString("model");
                        if (deviceName.length() == 0) {
                            deviceName = getString(R.string.devices_this);
                        }
                    }
                    nameView.setText(deviceName);
                    header.addView(nameView, new LinearLayout.LayoutParams(0, -2, 1.0f));
                    // Бейдж «это устройство» или «отключено».
                    String badgeText;
                    // A current device shows the this-device badge even when it is disabled; the
                    // off badge is only for other devices.
                    if (current) {
                        badgeText = getString(R.string.devices_this);
                    } else if (!enabled) {
                        badgeText = getString(R.string.devices_off);
                    } else {
                        badgeText = null;
                    }
                    if (badgeText != null) {
                        TextView badge = new TextView(this);
                        badge.setTextAppearance(R.style.Home_Text);
                        badge.setTextSize(10.5f);
                        badge.setTypeface(badge.getTypeface(), Typeface.BOLD);
                        badge.setText(badgeText);
                        badge.setPadding(DeviceHelpers.dpToPx(this, 8), DeviceHelpers.dpToPx(this, 3), DeviceHelpers.dpToPx(this, 8), DeviceHelpers.dpToPx(this, 3));
                        if (current) {
                            badge.setBackgroundResource(R.drawable.home_badge);
                            badge.setTextColor(getColor(R.color.accent_lift));
                        } else {
                            badge.setBackgroundResource(R.drawable.hub_pill_warn);
                            badge.setTextColor(getColor(R.color.warn));
                        }
                        LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(-2, -2);
                        badgeParams.setMarginStart(DeviceHelpers.dpToPx(this, 8));
                        header.addView(badge, badgeParams);
                    }
                    column.addView(header);
                    // Железо/ОС/версия — отдельной строкой, только заполненное.
                    ArrayList details = new ArrayList<>();
                    String model = device.optString("model");
                    // The model is dropped when empty or when it equals the shown name, as happens
                    // when the name itself fell back to the model.
                    if (model.length() <= 0 || model.equals(nameView.getText().toString())) {
                        model = null;
                    }
                    if (model != null) {
                        details.add(model);
                    }
                    // Joins os and os_version with a space, dropping empty parts; {"Android", ""}
                    // gives "Android", and two empty parts add nothing.
                    Iterable osParts = Collections2.listOf(new String[]{device.optString("os"), device.optString("os_version")});
                    ArrayList osFilled = new ArrayList<>();
                    for (Object part : osParts) {
                        if (((String) part).length() > 0) {
                            osFilled.add(part);
                        }
                    }
                    String osText = CollectionUtils.joinToString(osFilled, " ", null, 62);
                    if (osText.length() > 0) {
                        details.add(osText);
                    }
                    Iterable appParts = Collections2.listOf(new String[]{device.optString("app"), device.optString("app_version")});
                    ArrayList appFilled = new ArrayList<>();
                    for (Object part : appParts) {
                        if (((String) part).length() > 0) {
                            appFilled.add(part);
                        }
                    }
                    String appText = CollectionUtils.joinToString(appFilled, " ", null, 62);
                    if (appText.length() > 0) {
                        details.add(appText);
                    }
                    if (!details.isEmpty()) {
                        // The detail parts are joined with " · " and added as a meta line with
                        // argument 3 only when at least one part exists.
                        column.addView(DeviceHelpers.createMetaText(this, CollectionUtils.joinToString(details, " · ", null, 62), 3));
                    }
                    ArrayList status = new ArrayList<>();
                    // The parse may yield null, which leads to the never-seen text unless the
                    // device is online.
                    Instant lastSeen = DeviceHelpers.parseInstant(device.optString("last_seen_at"));
                    String seenText;
                    if (online) {
                        seenText = getString(R.string.devices_online);
                    } else if (lastSeen != null) {
                        // Elapsed seconds choose the wording. Under 90 s gives a fixed phrase;
                        // under an hour gives minutes (1500 s → 25); under a day gives hours (7300
                        // s → 2); under 48 h gives another fixed phrase; anything later gives day
                        // and month name in the system zone. A future timestamp gives a negative
                        // value and takes the first branch.
                        long seconds = (System.currentTimeMillis() - lastSeen.toEpochMilli()) / 1000L;
                        String ago;
                        if (seconds < 90L) {
                            ago = "\u0442\u043e\u043b\u044c\u043a\u043e \u0447\u0442\u043e";
                        } else if (seconds < 3600L) {
                            ago = seconds / 60L + " \u043c\u0438\u043d \u043d\u0430\u0437\u0430\u0434";
                        } else if (seconds < 86400L) {
                            ago = seconds / 3600L + " \u0447 \u043d\u0430\u0437\u0430\u0434";
                        } else if (seconds < 172800L) {
                            ago = "\u0432\u0447\u0435\u0440\u0430";
                        } else {
                            ago = DateTimeFormatter.ofPattern("d MMMM", DeviceHelpers.russianLocale).withZone(ZoneId.systemDefault())
                                    .format(lastSeen);
                        }
                        seenText = getString(R.string.devices_seen, ago);
                    } else {
                        seenText = getString(R.string.devices_never);
                    }
                    status.add(seenText);
                    // Traffic is listed only for a positive total; the missing-key default of 0
                    // leaves it out.
                    long totalBytes = device.optLong("total_bytes");
                    if (totalBytes > 0L) {
                        Locale locale = DeviceHelpers.russianLocale;
                        String traffic;
                        if (totalBytes <= 0L) {
                            traffic = "0 \u0411";
                        } else {
                            String[] units = {"\u0411", "\u041a\u0411", "\u041c\u0411", "\u0413\u0411", "\u0422\u0411"};
                            double value = totalBytes;
                            int unit = 0;
                            // Divides by 1024 at most four times, so the largest unit index is 4.
                            // 1,536,000 bytes → 1500 → 1.46 at index 2.
                            for (; value >= 1024.0 && unit < 4; value /= 1024.0, unit++) {}
                            // One decimal only below 100 and above the byte unit. 1.46 shows as
                            // 1.5 (in the locale's decimal style), 150 at index 1 shows "150", and
                            // 250 bytes shows "250". A non-breaking space keeps the number and
                            // unit together.
                            traffic = (!(value >= 100.0) && unit != 0
                                    ? String.format(locale, "%.1f", Double.valueOf(value))
                                    : String.format(locale, "%.0f", Double.valueOf(value)))
                                    + "\u00a0" + units[unit];
                        }
                        status.add(getString(R.string.devices_traffic, traffic));
                    }
                    TextView statusView = DeviceHelpers.createMetaText(this, CollectionUtils.joinToString(status, " · ", null, 62), 2);
                    // Online rows color the status line with the ok color; others keep
                    // createMetaText's default.
                    if (online) {
                        statusView.setTextColor(getColor(R.color.ok));
                    }
                    column.addView(statusView);
                    row.addView(column, new LinearLayout.LayoutParams(0, -2, 1.0f));
                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
                    // The first row has no top margin and each later row has 10dp.
                    rowParams.topMargin = DeviceHelpers.dpToPx(this, index == 0 ? 0 : 10);
                    row.setLayoutParams(rowParams);
                    deviceList.addView(row);
                    if (animate) {
                        row.setAlpha(0.0f);
                        row.setTranslationY(dp(14));
                        // Rows fade and rise 14dp with a staggered delay of min(index, 8) × 55 +
                        // 90 ms: index 0 waits 90 ms, index 3 waits 255 ms, and index 10 is capped
                        // at 530 ms.
                        row.animate().alpha(1.0f).translationY(0.0f).setStartDelay(Math.min(index, 8) * 55L + 90L)
                                .setDuration(320L).setInterpolator(new PathInterpolator(0.22f, 1.0f, 0.36f, 1.0f))
                                .start();
                    }
                    index = nextIndex;
                }
                pageBuilder.addBlock(deviceList, 14);
                // Marks the first render done, so later renders skip the entrance animation; this
                // page and account_add use the same tag.
                this.contentLayout.setTag(R.id.page_content, Boolean.TRUE);
                // When the load failed and nothing is in memory, the list came from stored extras,
                // and the note says so.
                if (this.accountLoadFailed && this.accountInfo == null) {
                    pageBuilder.addNote(R.string.devices_offline);
                }
                // Ссылка на кабинет — только для текущего аккаунта.
                if (Objects.equals(currentAccountKey(), AccountRegistry.getHomeAccountId(this))) {
                    RefreshTaskHolder cabinetSection = pageBuilder.addSection(null, null);
                    // The callback is built before the link exists, so it receives the holder, and
                    // the holder's value is filled with what addLink returns.
                    ErrorWrapper linkHolder = new ErrorWrapper();
                    linkHolder.value = cabinetSection.addLink(R.drawable.ic_link, Tone.INDIGO, R.string.devices_cabinet, null, null, new ActionTask3(this, 16, linkHolder));
                }
                return;
            }
            case "subscriptions": {
                ArrayList subscriptionItems = this.settings.getSubscriptionItems();
                int refreshHours = this.settings.getIntSetting("subscriptions.refreshHours");
                // Finds the largest lastRefreshAt among subscriptions by a manual scan, leaving
                // null when the list is empty.
                Iterator iterator = subscriptionItems.iterator();
                Long latest;
                if (!iterator.hasNext()) {
                    latest = null;
                } else {
                    latest = ((SubscriptionItem) iterator.next()).lastRefreshAt;
                    while (iterator.hasNext()) {
                        Long candidate = ((SubscriptionItem) iterator.next()).lastRefreshAt;
                        if (latest.compareTo(candidate) < 0) {
                            latest = candidate;
                        }
                    }
                }
                long lastRefresh = latest != null ? latest : 0L;
                long now = System.currentTimeMillis();
                // No subscriptions, or a newest refresh of 0 or less, shows the never-refreshed
                // state. Its hint only appears when auto refresh is off.
                if (lastRefresh <= 0L) {
                    String neverTitle = getString(R.string.subs_state_never);
                    pageBuilder.addState(R.drawable.ic_refresh, StatusTone.ACCENT, neverTitle,
                            refreshHours > 0 ? null : getString(R.string.subs_state_manual, Integer.valueOf(subscriptionItems.size())),
                            null);
                } else {
                    String nextText;
                    if (refreshHours > 0) {
                        // Minutes left = max(0, hours × 3,600,000 + last − now) / 60,000, computed
                        // in long arithmetic. With 6 h and a refresh 5 h 10 min ago this gives 50.
                        int minutesLeft = (int) (Math.max(0L, refreshHours * 3600000L + lastRefresh - now) / 60000L);
                        String inText;
                        // Under an hour it shows minutes with a floor of 1, so an overdue refresh
                        // (0) reads as one minute. Otherwise it shows hours and the remainder, so
                        // 130 gives 2 and 10.
                        if (minutesLeft < 60) {
                            inText = getString(R.string.in_min, Integer.valueOf(Math.max(1, minutesLeft)));
                        } else {
                            inText = getString(R.string.in_hours, Integer.valueOf(minutesLeft / 60), Integer.valueOf(minutesLeft % 60));
                        }
                        nextText = getString(R.string.subs_state_next, inText, Integer.valueOf(subscriptionItems.size()));
                    } else {
                        nextText = getString(R.string.subs_state_manual, Integer.valueOf(subscriptionItems.size()));
                    }
                    // Minutes since the refresh pick the unit: under 1 is now, under 60 is
                    // minutes, under 2880 (48 h) is hours (2000 → 33), and from there days, so
                    // 3000 gives 2.
                    long minutesAgo = (now - lastRefresh) / 60000L;
                    String agoText;
                    if (minutesAgo < 1L) {
                        agoText = getString(R.string.ago_now);
                    } else if (minutesAgo < 60L) {
                        agoText = getString(R.string.ago_min, Integer.valueOf((int) minutesAgo));
                    } else if (minutesAgo < 2880L) {
                        agoText = getString(R.string.ago_hours, Integer.valueOf((int) (minutesAgo / 60L)));
                    } else {
                        agoText = getString(R.string.ago_days, Integer.valueOf((int) (minutesAgo / 1440L)));
                    }
                    String agoTitle = getString(R.string.subs_state_ago, agoText);
                    pageBuilder.addState(R.drawable.ic_refresh, StatusTone.OK, agoTitle, nextText,
                            refreshHours > 0 ? getString(R.string.subs_pill_auto) : null);
                }
                // The auto-refresh toggle reflects refreshHours > 0; changes go to handler 2.
                pageBuilder.addSection(null, null)
                        .addToggleRes(R.drawable.ic_refresh, Tone.GREEN, R.string.set_auto_refresh, R.string.set_auto_refresh_hint,
                        refreshHours > 0, new SettingsUpdateHandler(this, 2));
                // The interval picker appears only while auto refresh is on. Its values are the
                // hour counts as strings, and the current one is matched by
                // String.valueOf(refreshHours).
                if (refreshHours > 0) {
                    RefreshTaskHolder intervalSection = pageBuilder.addSectionRes(R.string.sec_interval);
                    Iterable labelRes = Collections2.listOf(new Integer[]{R.string.seg_1h, R.string.seg_2h, R.string.seg_3h,
                            R.string.seg_6h, R.string.seg_12h, R.string.seg_24h});
                    ArrayList labels = new ArrayList<>(CollectionUtils2.collectionSizeOrDefault(labelRes, 10));
                    for (Object res : labelRes) {
                        labels.add(getString(((Number) res).intValue()));
                    }
                    intervalSection.addSegments(labels, Collections2.listOf(new String[]{"1", "2", "3", "6", "12", "24"}), String.valueOf(refreshHours),
                            new SettingsUpdateHandler(this, 3));
                }
                RefreshTaskHolder listSection = pageBuilder.addSectionRes(R.string.sec_server_list);
                Integer detailsHint = R.string.set_server_details_hint;
                listSection.addToggleRes(R.drawable.ic_tag, Tone.SLATE, R.string.set_server_details, detailsHint, this.settings.hasSetting("app.serverDetails"),
                        new SettingsUpdateHandler(this, 4));
                return;
            }
            case "alwayson": {
                // Both flags are tri-state Booleans read from static fields of the service; null
                // means the state is not known and gives the accent state with no pill.
                Boolean alwaysOn = VeliusVpnService.alwaysOnState;
                Boolean lockdown = VeliusVpnService.lockdownState;
                if (Objects.equals(alwaysOn, Boolean.TRUE)) {
                    String onTitle = getString(R.string.alwayson_state_on);
                    pageBuilder.addState(R.drawable.ic_infinity, StatusTone.OK, onTitle, getString(R.string.alwayson_state_on_hint),
                            getString(R.string.pill_on));
                } else if (Objects.equals(alwaysOn, Boolean.FALSE)) {
                    String offTitle = getString(R.string.alwayson_state_off);
                    pageBuilder.addState(R.drawable.ic_infinity, StatusTone.WARN, offTitle, getString(R.string.alwayson_state_off_hint),
                            getString(R.string.pill_off));
                } else {
                    String unknownTitle = getString(R.string.alwayson_state_unknown);
                    pageBuilder.addState(R.drawable.ic_infinity, StatusTone.ACCENT, unknownTitle, getString(R.string.alwayson_unknown_hint), null);
                }
                RefreshTaskHolder lockdownSection = pageBuilder.addSection(null, null);
                // A null lockdown flag is shown the same way as false: slate tone, off text and
                // off pill.
                Tone lockdownTone = Objects.equals(lockdown, Boolean.TRUE) ? Tone.GREEN : Tone.SLATE;
                String lockdownTitle = getString(R.string.alwayson_lockdown);
                RefreshTaskHolder.addInfo(lockdownSection, R.drawable.ic_lock, lockdownTone, lockdownTitle,
                        getString(Objects.equals(lockdown, Boolean.TRUE) ? R.string.alwayson_lockdown_on : R.string.alwayson_lockdown_off),
                        getString(Objects.equals(lockdown, Boolean.TRUE) ? R.string.pill_on : R.string.pill_off), 32);
                pageBuilder.addButton(getString(R.string.alwayson_open), R.drawable.ic_settings, new SettingsClickHandler(this, 20));
                pageBuilder.addHeader(getString(R.string.sec_alwayson_how), null);
                // Each pair holds a step title as first and its hint as second, and the loop below
                // reads them in that order.
                ChatTurn[] steps = new ChatTurn[4];
                steps[0] = new ChatTurn(getString(R.string.alwayson_step_1), getString(R.string.alwayson_step_1_hint));
                steps[1] = new ChatTurn(getString(R.string.alwayson_step_2), getString(R.string.alwayson_step_2_hint));
                steps[2] = new ChatTurn(getString(R.string.alwayson_step_3), getString(R.string.alwayson_step_3_hint));
                steps[3] = new ChatTurn(getString(R.string.alwayson_step_4), getString(R.string.alwayson_step_4_hint));
                Iterable stepList = Collections2.listOf(steps);
                // Шаги — одним блоком с нумерацией.
                LinearLayout stepsCard = pageBuilder.newCard();
                // The card comes from newCard but is filled by hand, so the margin, container add,
                // attach and cardCount steps after the loop are also done here.
                stepsCard.setPadding(pageBuilder.px(14), pageBuilder.px(4), pageBuilder.px(14), pageBuilder.px(4));
                int stepIndex = 0;
                for (Object obj : stepList) {
                    int stepNumber = stepIndex + 1;
                    ChatTurn step = (ChatTurn) obj;
                    CharSequence stepTitle = (CharSequence) step.first;
                    CharSequence stepHint = (CharSequence) step.second;
                    // Dividers go only between steps, never above the first, so four steps get
                    // three dividers.
                    if (stepIndex > 0) {
                        View divider = new View(this);
                        divider.setBackgroundColor(getColor(R.color.home_line));
                        stepsCard.addView(divider, new LinearLayout.LayoutParams(-1, pageBuilder.px(1)));
                    }
                    LinearLayout stepRow = new LinearLayout(this);
                    stepRow.setOrientation(LinearLayout.HORIZONTAL);
                    stepRow.setPadding(0, pageBuilder.px(12), 0, pageBuilder.px(12));
                    TextView numberView = new TextView(this);
                    numberView.setTextAppearance(R.style.Home_Text);
                    numberView.setTextSize(13.0f);
                    numberView.setTypeface(numberView.getTypeface(), Typeface.BOLD);
                    numberView.setTextColor(getColor(R.color.accent_lift));
                    numberView.setGravity(Gravity.CENTER);
                    // The badge shows stepIndex + 1, numbering the steps 1 to 4.
                    numberView.setText(String.valueOf(stepNumber));
                    numberView.setBackgroundResource(R.drawable.settings_state_accent);
                    stepRow.addView(numberView, new LinearLayout.LayoutParams(pageBuilder.px(28), pageBuilder.px(28)));
                    LinearLayout stepTexts = new LinearLayout(this);
                    stepTexts.setOrientation(LinearLayout.VERTICAL);
                    TextView titleView = new TextView(this);
                    titleView.setTextAppearance(R.style.Home_Text);
                    titleView.setTextSize(15.0f);
                    titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
                    titleView.setText(stepTitle);
                    stepTexts.addView(titleView);
                    // The hint row is skipped for a null or empty hint, so the title stands alone.
                    if (stepHint != null && stepHint.length() != 0) {
                        TextView hintView = new TextView(this);
                        hintView.setTextAppearance(R.style.Home_Text);
                        hintView.setTextSize(12.0f);
                        hintView.setTextColor(getColor(R.color.home_ink_2));
                        hintView.setText(stepHint);
                        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(-1, -2);
                        hintParams.topMargin = pageBuilder.px(3);
                        stepTexts.addView(hintView, hintParams);
                    }
                    LinearLayout.LayoutParams textsParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                    textsParams.setMarginStart(pageBuilder.px(14));
                    stepRow.addView(stepTexts, textsParams);
                    stepsCard.addView(stepRow);
                    stepIndex = stepNumber;
                }
                // The cast relies on newCard having given the card LinearLayout.LayoutParams; the
                // 12dp top margin is written into them before the card is added.
                ViewGroup.LayoutParams cardParams = stepsCard.getLayoutParams();
                ((LinearLayout.LayoutParams) cardParams).topMargin = pageBuilder.px(12);
                pageBuilder.container.addView(stepsCard);
                pageBuilder.attach(stepsCard);
                // cardCount is bumped by hand because the card skipped the builder's own section
                // methods.
                pageBuilder.cardCount++;
                pageBuilder.addNote(R.string.alwayson_why_short);
                return;
            }
            default:
                break;
        }
        addConnectionSection(pageBuilder);
    }

    // Перезапустить туннель, если он поднят, чтобы применить настройки.
    public final void restartTunnelIfRunning() {
        // Does nothing when the tunnel is down; settings saved then are used by the next
        // connection.
        if (!this.stateStore.currentState().active) {
            return;
        }
        showToast(getString(R.string.tunnel_flag_restart));
        // Sends the START action while the tunnel is already up, after showing the restart toast.
        VeliusVpnService.Companion.send(this, "com.dordarex.client.action.START");
    }

    public final void showExternalAccountDialog(String key, String message) {
        SheetMenu menu = new SheetMenu(this);
        menu.addSimpleHeader(getString(R.string.account_external_title), null);
        // A null message falls back to the default explanatory text; a non-null one replaces it.
        if (message == null) {
            message = getString(R.string.account_external_text);
        }
        menu.addText(message);
        // The field is prefilled with key under a grouped placeholder, and KeyFormatWatcher is
        // attached just below to handle input as it is typed.
        EditText editText = menu.addEditText("XXXX-XXXX-XXXX-XXXX", 524433, key);
        editText.setTypeface(Typeface.create("monospace", Typeface.BOLD));
        editText.setTextSize(20.0f);
        editText.setLetterSpacing(0.04f);
        editText.addTextChangedListener(new KeyFormatWatcher());
        // The confirm button's TaskRunnable (code 4) gets the EditText, so it reads the text at
        // the moment of the press; cancel has no callback.
        menu.addButton(getString(R.string.account_external_do), 0, new TaskRunnable(editText, 4, this));
        menu.addButton(getString(R.string.action_cancel), 2, null);
        menu.show2();
        // Focus is requested after show2, once the field belongs to a displayed sheet.
        editText.requestFocus();
    }

    public final void showPortDialog(int titleRes, int port, Callback callback) {
        SheetMenu menu = new SheetMenu(this);
        menu.addSimpleHeader(getString(titleRes), getString(R.string.set_port_message));
        // Input type 2 is InputType.TYPE_CLASS_NUMBER; the field starts with the current port, and
        // "1080" is only its hint.
        EditText editText = menu.addEditText("1080", 2, String.valueOf(port));
        // The save task (code 13) receives the field and the caller's callback, so the callback
        // sees the typed value.
        menu.addButton(getString(R.string.action_save), 0, new TaskRunner2(editText, callback, this, 13));
        menu.addButton(getString(R.string.action_cancel), 2, null);
        menu.show2();
    }

    public final void copyToClipboard(String text) {
        // Empty text returns before anything happens: no clip and no toast.
        if (text.length() == 0) {
            return;
        }
        ClipboardManager clipboard = getSystemService(ClipboardManager.class);
        // Without a clipboard service the copy is skipped, but the copied toast still shows.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("nimbra", text));
        }
        showToast(getString(R.string.proxy_copied));
    }

    public final void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public final void addSmartSection(SheetBuilder sheet) {
        ArrayList candidates = this.settings.getSmartCandidates();
        ArrayList included = this.settings.pinnedItems();
        int includedSize = included.size();
        // Counts only pinned subscriptions and only profiles ProfileFilter does not exclude:
        // pinned lists of 5 and 3 profiles with one excluded give 7.
        int serverCount = 0;
        int index = 0;
        while (index < includedSize) {
            SubscriptionItem item = (SubscriptionItem) included.get(index);
            index++;
            int visible = 0;
            for (Profile profile : item.profiles) {
                if (!ProfileFilter.isExcluded(profile)) {
                    visible++;
                }
            }
            serverCount += visible;
        }
        // The warning depends on candidates being empty, while the server count in the other
        // branch comes from the pinned items.
        if (candidates.isEmpty()) {
            String stateTitle = getString(R.string.smart_state_none);
            sheet.addState(R.drawable.ic_smart, StatusTone.WARN, stateTitle, getString(R.string.mode_needs_sub), null);
        } else {
            String stateTitle = getString(R.string.smart_state, Integer.valueOf(serverCount),
                    getResources().getQuantityString(R.plurals.word_servers, serverCount));
            sheet.addState(R.drawable.ic_smart, StatusTone.ACCENT, stateTitle, getString(R.string.smart_state_hint), null);
        }
        if (!candidates.isEmpty()) {
            RefreshTaskHolder subsSection = sheet.addSection(getString(R.string.smart_subs), getString(R.string.smart_subs_aside));
            int candidatesSize = candidates.size();
            int candidateIndex = 0;
            while (candidateIndex < candidatesSize) {
                SubscriptionItem item = (SubscriptionItem) candidates.get(candidateIndex);
                candidateIndex++;
                int visible = 0;
                for (Profile profile : item.profiles) {
                    if (!ProfileFilter.isExcluded(profile)) {
                        visible++;
                    }
                }
                // Subscriptions whose URL maps to an account slot take that account's label and
                // name; others use their own name, with a fallback string when it is empty.
                String accountKey = AccountRegistry.slotFromAccountUri(item.url);
                String caption = accountKey != null ? AccountRegistry.getAccountLabel(this, accountKey) : null;
                if (caption == null) {
                    caption = "";
                }
                String title = accountKey != null ? AccountRegistry.getAccountName(this, accountKey) : item.name;
                if (title.length() == 0) {
                    title = getString(R.string.subscription_fallback);
                }
                // The caption and the server count are joined with " · ", and an empty caption is
                // dropped so the count stands alone.
                Iterable parts = Collections2.listOf(new String[]{caption, getString(R.string.servers_count, Integer.valueOf(visible))});
                ArrayList filled = new ArrayList<>();
                for (Object part : parts) {
                    if (((String) part).length() > 0) {
                        filled.add(part);
                    }
                }
                String subtitle = CollectionUtils.joinToString(filled, " \u00b7 ", null, 62);
                // A subscription's toggle is on unless its id is in the smart-off set; each toggle
                // gets a callback bound to its own item.
                boolean enabled = !this.settings.getSmartOff().contains(item.id);
                subsSection.addToggle(R.drawable.ic_layers, Tone.INDIGO, title, subtitle, enabled, new ActionCallback(this, 8, item));
            }
            sheet.addNoteText(getString(R.string.smart_subs_note));
        }
        RefreshTaskHolder choiceSection = sheet.addSectionRes(R.string.smart_choice_section);
        String holdTitle = getString(R.string.smart_hold);
        String holdHint = getString(R.string.smart_hold_hint);
        RefreshTaskHolder.addInfo(choiceSection, R.drawable.ic_lock, Tone.GREEN, holdTitle, holdHint, null, 48);
    }

    public final void addTunnelSection(SheetBuilder sheet) {
        RefreshTaskHolder modeSection = sheet.addSectionRes(R.string.sec_mode);
        ChatTurn[] modes = new ChatTurn[3];
        modes[0] = new ChatTurn(getString(R.string.mode_tun_proxy), getString(R.string.mode_tun_proxy_hint));
        modes[1] = new ChatTurn(getString(R.string.mode_tun_only), getString(R.string.mode_tun_only_hint));
        modes[2] = new ChatTurn(getString(R.string.mode_proxy_only), getString(R.string.mode_proxy_only_hint));
        List modeList = Collections2.listOf(modes);
        List modeValues = Collections2.listOf(new String[]{"tun_proxy", "tun", "proxy"});
        // The three tunnel modes map to the stored values "tun_proxy", "tun" and "proxy", and the
        // current value marks the chosen one.
        modeSection.addChoices(modeList, modeValues, this.settings.getStringSetting("app.tunnelMode"), new SettingsUpdateHandler(this, 21));
        sheet.addNote(R.string.tunnel_mode_note);
        // The fake DNS mode is read from the settings JSON through PrefsHelper and then drives
        // both the segment selection and the note below it.
        String fakeDnsMode = PrefsHelper.readString("app.fakeDnsMode", this.settings.getSettings());
        sheet.addSectionRes(R.string.set_fakedns)
                .addSegments(Collections2.listOf(new String[]{getString(R.string.seg_fakedns_auto), getString(R.string.seg_fakedns_on),
                getString(R.string.seg_fakedns_off)}), Collections2.listOf(new String[]{"auto", "on", "off"}), fakeDnsMode, new SettingsUpdateHandler(this, 22));
        // "on" and "off" have their own notes; any other value, "auto" included, gets the auto
        // note.
        sheet.addNote(fakeDnsMode.equals("on") ? R.string.set_fakedns_hint
                : fakeDnsMode.equals("off") ? R.string.fakedns_off_hint : R.string.fakedns_auto_hint);
        RefreshTaskHolder ipv6Section = sheet.addSectionRes(R.string.sec_ipv6);
        ChatTurn[] ipv6Modes = new ChatTurn[3];
        ipv6Modes[0] = new ChatTurn(getString(R.string.ipv6_auto), getString(R.string.ipv6_auto_hint));
        ipv6Modes[1] = new ChatTurn(getString(R.string.ipv6_on), getString(R.string.ipv6_on_hint));
        ipv6Modes[2] = new ChatTurn(getString(R.string.ipv6_off), getString(R.string.ipv6_off_hint));
        List ipv6List = Collections2.listOf(ipv6Modes);
        List ipv6Values = Collections2.listOf(new String[]{"auto", "on", "off"});
        ipv6Section.addChoices(ipv6List, ipv6Values, this.settings.getStringSetting("tun.ipv6Mode"), new SettingsUpdateHandler(this, 23));
        sheet.addNote(R.string.ipv6_note);
        RefreshTaskHolder mtuSection = sheet.addSection(getString(R.string.set_mtu), getString(R.string.mtu_hint_short));
        List mtuLabels = Collections2.listOf(new String[]{"1280", "1400", "1500", "9000"});
        List mtuValues = Collections2.listOf(new String[]{"1280", "1400", "1500", "9000"});
        // The MTU choices are four fixed values, and the current MTU is matched as a string, so a
        // stored 1420 selects none of them.
        mtuSection.addSegments(mtuLabels, mtuValues, String.valueOf(this.settings.getIntSetting("tun.mtu")), new SettingsUpdateHandler(this, 24));
        RefreshTaskHolder packetsSection = sheet.addSectionRes(R.string.sec_packets);
        Integer fragmentHint = R.string.set_fragment_hint;
        // The key concatenates to "app.fragment".
        boolean fragment = this.settings.hasSetting("app.".concat("fragment"));
        packetsSection.addToggleRes(R.drawable.ic_tune, Tone.SLATE, R.string.set_fragment, fragmentHint, fragment, new SettingsUpdateHandler(this, 25));
        RefreshTaskHolder namesSection = sheet.addSectionRes(R.string.sec_names);
        Integer dnsHint = R.string.set_dns_open_hint;
        String preset = this.settings.getStringSetting("dns.preset");
        String dnsSummary;
        // Custom and system get their own labels. For the other presets the label is the preset
        // name plus the protocol, and an unrecognised preset shows the default preset's name.
        if (preset.equals("custom")) {
            dnsSummary = getString(R.string.dns_preset_custom);
        } else if (preset.equals("system")) {
            dnsSummary = getString(R.string.dns_preset_system);
        } else {
            String presetName;
            switch (preset) {
                case "cloudflare":
                    presetName = getString(R.string.dns_preset_cloudflare);
                    break;
                case "quad9":
                    presetName = getString(R.string.dns_preset_quad9);
                    break;
                default:
                    presetName = getString(R.string.dns_preset_google);
                    break;
            }
            // "tls" and "plain" have labels; any other protocol value is shown as the DoH label.
            String protocol = this.settings.getStringSetting("dns.protocol");
            String protocolName;
            if (protocol.equals("tls")) {
                protocolName = getString(R.string.seg_dot);
            } else if (protocol.equals("plain")) {
                protocolName = getString(R.string.seg_plain);
            } else {
                protocolName = getString(R.string.seg_doh);
            }
            dnsSummary = presetName + " \u00b7 " + protocolName;
        }
        namesSection.addLink(R.drawable.ic_globe, Tone.BLUE, R.string.set_dns_open, dnsHint, dnsSummary, new SettingsClickHandler(this, 15));
    }

    public final void addAboutSection(SheetBuilder sheet) {
        String versionText = coreVersionText;
        // While the version text is missing, every render of this page starts another background
        // thread and shows ellipses for both versions.
        if (versionText == null) {
            new Thread(new PageRunnable(this, 1)).start();
        }
        boolean updateAvailable = false;
        ChatTurn versions;
        if (versionText == null) {
            versions = new ChatTurn("…", "…");
        } else {
            // Each pattern captures a digit followed by digits and dots after its word, so text
            // like "<word> 2.0.1-rc" yields "2.0.1". A missing match gives the unknown text for
            // that version.
            Matcher xrayMatcher = Pattern.compile("Xray ([0-9][0-9.]*)").matcher(versionText);
            RegexMatch xrayMatch = RegexMatchFactory.create(xrayMatcher, 0, versionText);
            String xrayVersion = xrayMatch != null ? (String) xrayMatch.getGroupValues().get(1) : null;
            Matcher coreMatcher = Pattern.compile("VELUM ([0-9][0-9.]*)").matcher(versionText);
            RegexMatch coreMatch = RegexMatchFactory.create(coreMatcher, 0, versionText);
            String coreVersion = coreMatch != null ? (String) coreMatch.getGroupValues().get(1) : null;
            String unknownText = getString(R.string.about_unknown);
            versions = new ChatTurn(xrayVersion == null ? unknownText : xrayVersion, coreVersion == null ? unknownText : coreVersion);
        }
        String xrayText = (String) versions.first;
        String coreText = (String) versions.second;
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER_HORIZONTAL);
        header.setPadding(0, dp(10), 0, dp(4));
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.brand_mark);
        header.addView(imageView, new LinearLayout.LayoutParams(dp(68), dp(68)));
        TextView titleView = new TextView(this);
        titleView.setTextAppearance(R.style.Home_Text);
        titleView.setTextSize(22.0f);
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        titleView.setText("Nimbra ".concat(StringUtils.substringBefore("4.4.1", '-')));
        LinearLayout titleRow = new LinearLayout(this);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        titleRow.addView(titleView);
        TextView betaBadge = new TextView(this, null, 0, R.style.Home_BetaBadge);
        LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(-2, -2);
        badgeParams.setMarginStart(dp(8));
        titleRow.addView(betaBadge, badgeParams);
        LinearLayout.LayoutParams titleRowParams = new LinearLayout.LayoutParams(-2, -2);
        titleRowParams.topMargin = dp(14);
        header.addView(titleRow, titleRowParams);
        TextView buildView = new TextView(this);
        buildView.setTextAppearance(R.style.Home_Text_Meta);
        buildView.setTextSize(13.0f);
        // The channel text depends on whether the literal version string contains "beta"; the
        // build label is formatted with it and 186.
        int channelRes = StringUtils.contains("4.4.1", "beta", false) ? R.string.about_channel_beta : R.string.about_channel_release;
        buildView.setText(getString(R.string.about_build, getString(channelRes), 186));
        LinearLayout.LayoutParams buildParams = new LinearLayout.LayoutParams(-2, -2);
        buildParams.topMargin = dp(4);
        header.addView(buildView, buildParams);
        UpdateInfo updateState = AppUpdater.loadState(this);
        String latestVersion = updateState.version;
        // An update counts only when the saved state says one is available and isNewerReady agrees
        // for that version; otherwise the pill shows the up-to-date text in the ok color.
        if (updateState.available && AppUpdater.isNewerReady(this, latestVersion)) {
            updateAvailable = true;
        }
        TextView updatePill = new TextView(this);
        updatePill.setTextAppearance(R.style.Home_Text);
        updatePill.setTextSize(11.0f);
        updatePill.setTypeface(updatePill.getTypeface(), Typeface.BOLD);
        updatePill.setPadding(dp(9), dp(4), dp(9), dp(4));
        updatePill.setText(updateAvailable ? getString(R.string.hub_pill_update, latestVersion) : getString(R.string.hub_pill_actual));
        updatePill.setTextColor(getColor(updateAvailable ? R.color.warn : R.color.ok));
        updatePill.setBackgroundResource(updateAvailable ? R.drawable.hub_pill_warn : R.drawable.hub_pill_ok);
        LinearLayout.LayoutParams pillParams = new LinearLayout.LayoutParams(-2, -2);
        pillParams.topMargin = dp(10);
        header.addView(updatePill, pillParams);
        sheet.addBlock(header, 16);
        RefreshTaskHolder appSection = sheet.addSectionRes(R.string.sec_about_app);
        appSection.addInfoRes(R.drawable.ic_layers, Tone.BLUE, R.string.about_xray, null, xrayText);
        appSection.addInfoRes(R.drawable.ic_shield, Tone.GREEN, R.string.about_core, null, coreText);
        String agentTitle = getString(R.string.about_agent);
        appSection.addInfoText(R.drawable.ic_tag, Tone.SLATE, agentTitle, null, "Nimbra/4.4.1/Android", true);
        RefreshTaskHolder deviceSection = sheet.addSectionRes(R.string.sec_about_device);
        String osTitle = getString(R.string.about_os);
        RefreshTaskHolder.addInfo(deviceSection, R.drawable.ic_phone, Tone.GREEN, osTitle, null,
                "Android " + Build.VERSION.RELEASE + " · API " + Build.VERSION.SDK_INT, 32);
        String modelTitle = getString(R.string.about_model);
        // Manufacturer and model are joined with a space and trimmed.
        RefreshTaskHolder.addInfo(deviceSection, R.drawable.ic_phone, Tone.SLATE, modelTitle, null, StringUtils.trim(Build.MANUFACTURER + " " + Build.MODEL).toString(), 32);
        String nameTitle = getString(R.string.about_name);
        String deviceName;
        try {
            // A missing device_name setting, an exception or an empty trimmed value all end in the
            // unknown text.
            String rawName = Settings.Global.getString(getContentResolver(), "device_name");
            if (rawName != null) {
                deviceName = StringUtils.trim(rawName).toString();
                if (deviceName == null) {
                    deviceName = "";
                }
            } else {
                deviceName = "";
            }
        } catch (Exception e) {
            deviceName = "";
        }
        if (deviceName.length() == 0) {
            deviceName = getString(R.string.about_unknown);
        }
        RefreshTaskHolder.addInfo(deviceSection, R.drawable.ic_user, Tone.SLATE, nameTitle, null, deviceName, 32);
        String hwidTitle = getString(R.string.device_hwid);
        String hwidHint = getString(R.string.about_hwid_hint);
        String androidId = "";
        try {
            // A missing or unreadable ANDROID_ID leaves an empty string, which is shown as is.
            String rawId = Settings.Secure.getString(getContentResolver(), "android_id");
            if (rawId != null) {
                androidId = rawId;
            }
        } catch (Exception ignored) {
        }
        // Ids longer than 8 characters are shortened to the first 4, an ellipsis and the last 4;
        // shorter ids are shown whole. Handler 8 handles taps.
        RefreshTaskHolder.addAction(deviceSection, R.drawable.ic_tag, Tone.SLATE, hwidTitle, hwidHint,
                androidId.length() > 8 ? StringUtils.take(4, androidId) + "…" + StringUtils.takeLast(4, androidId) : androidId,
                new SettingsClickHandler(this, 8), 32);
    }

    public final void addAccountSection(SheetBuilder sheet) {
        JSONObject info = getAccountInfo();
        // optString returns "" for a missing key, and no info also ends as "", so the key block is
        // shown only when the key is non-empty.
        String accessKey = info != null ? info.optString("access_key") : null;
        if (accessKey == null) {
            accessKey = "";
        }
        if (accessKey.length() > 0) {
            String key = currentAccountKey();
            AccountEntry entry = AccountRegistry.findAccount(this, key);
            String keyTitle;
            // A registry entry decides by its home flag; without an entry, an empty account key
            // counts as home.
            if (entry != null ? entry.home : key.length() == 0) {
                keyTitle = getString(R.string.account_key_home);
            } else {
                keyTitle = getString(R.string.account_key_of, AccountRegistry.getAccountName(this, currentAccountKey()));
            }
            sheet.addHeader(keyTitle, getString(R.string.account_key_tap));
            sheet.addBlock(ActivityUtil.buildKeyRow(this, accessKey), 10);
            // The copy and save buttons receive the full key, while buildKeyRow renders it for
            // display.
            sheet.addButton(getString(R.string.account_key_copy), R.drawable.ic_copy, new ProxyCopyHandler(this, accessKey, 2));
            sheet.addButton(getString(R.string.account_key_save), R.drawable.ic_lock, new ActionTask(this, info, accessKey, 3));
        }
        if (info != null) {
            RefreshTaskHolder infoSection = sheet.addSectionRes(R.string.account_sec_info);
            // The id row appears only for a positive id; name and email rows only for non-empty
            // values.
            long accountId = info.optLong("velius_id");
            if (accountId > 0L) {
                String idTitle = getString(R.string.account_id);
                RefreshTaskHolder.addInfo(infoSection, R.drawable.ic_numbers, Tone.INDIGO, idTitle, null, "#" + accountId, 32);
            }
            String name = info.optString("name");
            if (name.length() <= 0) {
                name = null;
            }
            if (name != null) {
                String nameTitle = getString(R.string.account_name);
                RefreshTaskHolder.addInfo(infoSection, R.drawable.ic_user, Tone.SLATE, nameTitle, null, name, 32);
            }
            String email = info.optString("email");
            if (email.length() <= 0) {
                email = null;
            }
            if (email != null) {
                String emailTitle = getString(R.string.account_email);
                RefreshTaskHolder.addInfo(infoSection, R.drawable.ic_mail, Tone.BLUE, emailTitle, null, email, 32);
            }
            // The plan row needs a billing object, and the balance row needs billing plus a
            // "balance" key. An empty describeBilling result becomes a null hint.
            JSONObject billing = info.optJSONObject("billing");
            if (billing != null) {
                String planTitle = getString(R.string.account_plan);
                RefreshTaskHolder.addInfo(infoSection, R.drawable.ic_gem, Tone.VIOLET, planTitle, null, billing.optString("planTitle"), 32);
                if (info.has("balance")) {
                    String balanceTitle = getString(R.string.account_balance);
                    String balanceHint = DeviceHelpers.describeBilling(this, info, false);
                    String hint = balanceHint.length() == 0 ? null : balanceHint;
                    String balance = DeviceHelpers.formatPrice(info.optDouble("balance"), info.optString("currency"));
                    RefreshTaskHolder.addInfo(infoSection, R.drawable.ic_money, Tone.GREEN, balanceTitle, hint, balance, 32);
                }
            }
        }
        // The add-account action appears only when isSingleHomeAccount holds; the logout action
        // below is added in every case.
        if (AccountRegistry.isSingleHomeAccount(this)) {
            RefreshTaskHolder addSection = sheet.addSection(null, null);
            String addTitle = getString(R.string.account_add);
            RefreshTaskHolder.addAction(addSection, R.drawable.ic_plus, Tone.INDIGO, addTitle, getString(R.string.account_add_hint), null, new SettingsClickHandler(this, 16), 240);
        }
        RefreshTaskHolder logoutSection = sheet.addSection(null, null);
        String logoutTitle = getString(R.string.account_logout);
        String logoutHint = getString(R.string.account_logout_hint);
        RefreshTaskHolder.addAction(logoutSection, R.drawable.ic_power, Tone.ROSE, logoutTitle, logoutHint, null, new SettingsClickHandler(this, 17), 208);
    }

    public final void addAdvancedSection(SheetBuilder sheet) {
        RefreshTaskHolder excludedSection = sheet.addSectionRes(R.string.sec_excluded);
        String excludedTitle = getString(R.string.adv_excluded);
        // A missing routing object or excluded value leaves the text field empty; edits go to
        // handler 26.
        JSONObject routing = this.settings.getSettings().optJSONObject("routing");
        String excluded = "";
        if (routing != null) {
            String value = routing.optString("excluded", "");
            if (value != null) {
                excluded = value;
            }
        }
        excludedSection.addTextField(excludedTitle, excluded, new SettingsUpdateHandler(this, 26));
        sheet.addNote(R.string.adv_excluded_note);
        RefreshTaskHolder logsSection = sheet.addSectionRes(R.string.sec_logs);
        List labels = Collections2.listOf(new String[]{getString(R.string.seg_1h), getString(R.string.seg_6h),
                getString(R.string.keep_24h), getString(R.string.seg_7d), getString(R.string.keep_all)});
        // Retention values are hours, with 168 = 7 × 24 for the week choice and "0" for the
        // keep-all choice.
        List values = Collections2.listOf(new String[]{"1", "6", "24", "168", "0"});
        logsSection.addSegments(labels, values, String.valueOf(this.settings.getIntSetting("app.logRetentionHours")), new SettingsUpdateHandler(this, 27));
        sheet.addNote(R.string.adv_log_note);
    }

    public final void addConnectionSection(SheetBuilder sheet) {
        RefreshTaskHolder startSection = sheet.addSectionRes(R.string.sec_start);
        // Each toggle's initial state is hasSetting on its key, and handlers 8 to 11 take the
        // changes.
        startSection.addToggleRes(R.drawable.ic_plug, Tone.AMBER, R.string.set_autoconnect, Integer.valueOf(R.string.set_autoconnect_hint), this.settings.hasSetting("app.autoConnect"), new SettingsUpdateHandler(this, 8));
        startSection.addToggleRes(R.drawable.ic_power, Tone.AMBER, R.string.set_autostart, Integer.valueOf(R.string.set_autostart_hint), this.settings.hasSetting("app.autoStart"), new SettingsUpdateHandler(this, 9));
        startSection.addToggleRes(R.drawable.ic_swap, Tone.BLUE, R.string.set_reconnect_net, Integer.valueOf(R.string.conn_reconnect_short), this.settings.hasSetting("app.reconnectOnNetwork"), new SettingsUpdateHandler(this, 10));
        startSection.addToggleRes(R.drawable.ic_lock, Tone.SLATE, R.string.set_lock_off, Integer.valueOf(R.string.conn_lock_short), this.settings.hasSetting("app.disconnectOnLock"), new SettingsUpdateHandler(this, 11));
        sheet.addNote(R.string.conn_lock_note);
        RefreshTaskHolder protectionSection = sheet.addSectionRes(R.string.sec_protection);
        protectionSection.addToggleRes(R.drawable.ic_shield, Tone.ROSE, R.string.set_killswitch, Integer.valueOf(R.string.set_killswitch_hint), this.settings.hasSetting("app.killSwitch"), new SettingsUpdateHandler(this, 12));
        RefreshTaskHolder lanSection = sheet.addSectionRes(R.string.sec_lan);
        // Unlike the toggles above, LAN bypass is read from the settings JSON through
        // RoutingConfig rather than from hasSetting.
        lanSection.addToggleRes(R.drawable.ic_lan, Tone.TEAL, R.string.set_bypass_lan, Integer.valueOf(R.string.set_bypass_lan_hint), RoutingConfig.isLocalDirectEnabled(this.settings.getSettings()), new SettingsUpdateHandler(this, 13));
    }

    public final void addDnsSection(SheetBuilder sheet) {
        String preset = this.settings.getStringSetting("dns.preset");
        RefreshTaskHolder whoSection = sheet.addSectionRes(R.string.sec_dns_who);
        ChatTurn[] presets = new ChatTurn[5];
        presets[0] = new ChatTurn(getString(R.string.dns_preset_google), getString(R.string.dns_preset_google_hint));
        presets[1] = new ChatTurn(getString(R.string.dns_preset_cloudflare), getString(R.string.dns_preset_cloudflare_hint));
        presets[2] = new ChatTurn(getString(R.string.dns_preset_quad9), getString(R.string.dns_preset_quad9_hint));
        presets[3] = new ChatTurn(getString(R.string.dns_preset_system), getString(R.string.dns_preset_system_hint));
        presets[4] = new ChatTurn(getString(R.string.dns_preset_custom), getString(R.string.dns_preset_custom_hint));
        whoSection.addChoices(Collections2.listOf(presets), Collections2.listOf(new String[]{"google", "cloudflare", "quad9", "system", "custom"}), preset, new SettingsUpdateHandler(this, 18));
        // The protocol picker is shown only for the named presets, since system and custom supply
        // their own servers.
        if (!preset.equals("system") && !preset.equals("custom")) {
            RefreshTaskHolder howSection = sheet.addSectionRes(R.string.sec_dns_how);
            List labels = Collections2.listOf(new String[]{getString(R.string.seg_doh), getString(R.string.seg_dot), getString(R.string.seg_plain)});
            List values = Collections2.listOf(new String[]{"doh", "tls", "plain"});
            howSection.addSegments(labels, values, this.settings.getStringSetting("dns.protocol"), new SettingsUpdateHandler(this, 19));
            sheet.addNote(R.string.dns_how_note);
        }
        // Only the custom preset gets the server text field, filled from getCustomDnsServers; the
        // who note is added after either branch.
        if (preset.equals("custom")) {
            RefreshTaskHolder customSection = sheet.addSectionRes(R.string.dns_custom_title);
            String dnsTitle = getString(R.string.set_dns);
            customSection.addTextField(dnsTitle, this.settings.getCustomDnsServers(), new SettingsUpdateHandler(this, 20));
            sheet.addNote(R.string.dns_note);
        }
        sheet.addNote(R.string.dns_who_note);
    }

    public final void addNotificationsSection(SheetBuilder sheet) {
        NotificationManager notificationManager;
        boolean enabled;
        // The toggle shows on only when the app setting is on, a NotificationManager exists and
        // the system allows notifications, so blocked system notifications show it as off.
        if (this.settings.hasSetting("app.notifications") && (notificationManager = getSystemService(NotificationManager.class)) != null
                && notificationManager.areNotificationsEnabled()) {
            enabled = true;
        } else {
            enabled = false;
        }
        // The speed preview line requires both the effective enabled state and the speed setting.
        boolean showSpeed = enabled && this.settings.hasSetting("app.notifySpeed");
        // Предпросмотр уведомления
        LinearLayout preview = new LinearLayout(this);
        preview.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(dp(22));
        gradientDrawable.setColor(getColor(R.color.home_surface_2));
        preview.setBackground(gradientDrawable);
        preview.setPadding(dp(16), dp(14), dp(16), dp(14));
        LinearLayout appRow = new LinearLayout(this);
        appRow.setOrientation(LinearLayout.HORIZONTAL);
        appRow.setGravity(Gravity.CENTER_VERTICAL);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.brand_mark);
        appRow.addView(imageView, new LinearLayout.LayoutParams(dp(18), dp(18)));
        TextView appName = new TextView(this);
        appName.setTextAppearance(R.style.Home_Text_Meta);
        appName.setText(getString(R.string.notif_preview_app));
        LinearLayout.LayoutParams appNameParams = new LinearLayout.LayoutParams(-2, -2);
        appNameParams.setMarginStart(dp(8));
        appRow.addView(appName, appNameParams);
        preview.addView(appRow);
        TextView titleView = new TextView(this);
        titleView.setTextAppearance(R.style.Home_Text);
        titleView.setTextSize(15.0f);
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        Profile profile = this.settings.getSelectedProfile();
        String remark;
        String serverName;
        if (profile != null && (remark = profile.remark) != null) {
            // The preview title keeps the remark up to the first " · " and trims it, so "A · B"
            // gives "A". A missing profile or remark, or an empty result, uses the app name
            // literal.
            int separator = StringUtils.indexOf(remark, " \u00b7 ", 0, false, 6);
            serverName = StringUtils.trim(separator != -1 ? remark.substring(0, separator) : remark).toString();
        } else {
            serverName = null;
        }
        if (serverName == null) {
            serverName = "";
        }
        titleView.setText(getString(R.string.notif_preview_title, serverName.length() == 0 ? "Nimbra" : serverName));
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, -2);
        titleParams.topMargin = dp(8);
        preview.addView(titleView, titleParams);
        TextView textView = new TextView(this);
        textView.setTextAppearance(R.style.Home_Text);
        textView.setTextSize(13.0f);
        textView.setTextColor(getColor(R.color.home_ink_2));
        textView.setText(getString(showSpeed ? R.string.notif_preview_speed : R.string.notif_preview_plain));
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-1, -2);
        textParams.topMargin = dp(3);
        preview.addView(textView, textParams);
        sheet.addBlock(preview, 20);
        sheet.addNote(R.string.notif_preview_note);
        RefreshTaskHolder mainSection = sheet.addSection(null, null);
        mainSection.addToggleRes(R.drawable.ic_bell, Tone.BLUE, R.string.set_notifications, Integer.valueOf(R.string.set_notifications_hint), enabled, new SettingsUpdateHandler(this, 14));
        // The sub-toggles depend on the stored setting alone, not the system permission, so they
        // stay visible while the system blocks notifications.
        if (this.settings.hasSetting("app.notifications")) {
            RefreshTaskHolder whatSection = sheet.addSectionRes(R.string.sec_notif_what);
            whatSection.addToggleRes(R.drawable.ic_traffic, Tone.BLUE, R.string.notif_speed_short, Integer.valueOf(R.string.notif_speed_short_hint), this.settings.hasSetting("app.notifySpeed"),
                    new SettingsUpdateHandler(this, 15));
            boolean notifyOnRefresh = this.settings.hasSubscriptionKey("notifyOnRefresh");
            whatSection.addToggleRes(R.drawable.ic_bell, Tone.AMBER, R.string.notif_refresh_short, Integer.valueOf(R.string.set_notify_refresh_hint), notifyOnRefresh, new SettingsUpdateHandler(this, 16));
            // The live status toggle is offered only on API level 36 and above.
            if (Build.VERSION.SDK_INT >= 36) {
                boolean liveStatus = this.settings.hasSetting("app.liveStatus");
                whatSection.addToggleRes(R.drawable.ic_clock, Tone.INDIGO, R.string.set_live_status, Integer.valueOf(R.string.set_live_status_hint), liveStatus, new SettingsUpdateHandler(this, 17));
            }
        }
    }

    public final void addPingSection(SheetBuilder sheet) {
        RefreshTaskHolder methodSection = sheet.addSectionRes(R.string.sec_ping_method);
        ChatTurn[] methods = new ChatTurn[2];
        methods[0] = new ChatTurn(getString(R.string.ping_method_url), getString(R.string.ping_method_url_hint));
        methods[1] = new ChatTurn(getString(R.string.ping_method_tcp), getString(R.string.ping_method_tcp_short));
        List methodList = Collections2.listOf(methods);
        List methodValues = Collections2.listOf(new String[]{"url", "tcp"});
        // Method and target changes go through DialogCallback codes 1 and 2 rather than a
        // SettingsUpdateHandler.
        methodSection.addChoices(methodList, methodValues, this.settings.getStringSetting("app.pingMethod"), new DialogCallback(this, 1));
        RefreshTaskHolder targetSection = sheet.addSectionRes(R.string.sec_ping_target);
        List targetLabels = Collections2.listOf(new String[]{getString(R.string.ping_target_gstatic), getString(R.string.ping_target_cloudflare)});
        List targetValues = Collections2.listOf(new String[]{"gstatic", "cloudflare"});
        targetSection.addSegments(targetLabels, targetValues, this.settings.getStringSetting("app.pingTarget"), new DialogCallback(this, 2));
        sheet.addHeader(getString(R.string.sec_ping_show), null);
        // The stored display mode is compared with each tile's mode key to mark which tile is
        // selected.
        String currentDisplay = this.settings.getStringSetting("app.pingDisplay");
        ChatTurn[] options = new ChatTurn[4];
        options[0] = new ChatTurn("number", Integer.valueOf(R.string.ping_show_number_short));
        options[1] = new ChatTurn("bars", Integer.valueOf(R.string.ping_show_bars_short));
        options[2] = new ChatTurn("both", Integer.valueOf(R.string.ping_show_both_short));
        options[3] = new ChatTurn("dot", Integer.valueOf(R.string.ping_show_dot_short));
        Iterable displayOptions = Collections2.listOf(options);
        ArrayList tiles = new ArrayList<>(CollectionUtils2.collectionSizeOrDefault(displayOptions, 10));
        for (Object option : displayOptions) {
            ChatTurn pair = (ChatTurn) option;
            String mode = (String) pair.first;
            int labelRes = ((Number) pair.second).intValue();
            LinearLayout tilePreview = new LinearLayout(this);
            tilePreview.setOrientation(LinearLayout.HORIZONTAL);
            tilePreview.setGravity(Gravity.CENTER);
            tilePreview.setBackgroundResource(R.drawable.settings_preview);
            tilePreview.setMinimumHeight(dp(46));
            int color = getColor(R.color.ok);
            if (Objects.equals(mode, "bars") || Objects.equals(mode, "both")) {
                LinearLayout bars = new LinearLayout(this);
                bars.setOrientation(LinearLayout.HORIZONTAL);
                bars.setGravity(Gravity.BOTTOM);
                // The bars preview uses heights 6, 10, 14 and 16 dp with 3dp gaps; the fourth bar
                // takes the surface color, and the first three take the ok color.
                Iterator heights = Collections2.listOf(new Integer[]{6, 10, 14, 16}).iterator();
                int i = 0;
                while (heights.hasNext()) {
                    int height = ((Number) heights.next()).intValue();
                    View bar = new View(this);
                    int next = i + 1;
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setCornerRadius(dp(2));
                    gradientDrawable.setColor(i == 3 ? getColor(R.color.home_surface_3) : color);
                    bar.setBackground(gradientDrawable);
                    LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(dp(4), dp(height));
                    if (i > 0) {
                        barParams.setMarginStart(dp(3));
                    }
                    bars.addView(bar, barParams);
                    i = next;
                }
                tilePreview.addView(bars, new LinearLayout.LayoutParams(-2, dp(16)));
            }
            if (Objects.equals(mode, "number") || Objects.equals(mode, "both")) {
                TextView textView = new TextView(this);
                textView.setTextAppearance(R.style.Home_Text);
                textView.setTextSize(14.0f);
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                textView.setTextColor(color);
                textView.setText(getString(R.string.ping_sample));
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, -2);
                // Only the combined mode adds the 8dp start margin that separates the number from
                // the bars.
                if (Objects.equals(mode, "both")) {
                    textParams.setMarginStart(dp(8));
                }
                tilePreview.addView(textView, textParams);
            }
            if (Objects.equals(mode, "dot")) {
                View dot = new View(this);
                GradientDrawable gradientDrawable = new GradientDrawable();
                // Shape 1 is GradientDrawable.OVAL, so the dot preview draws a 10dp circle.
                gradientDrawable.setShape(1);
                gradientDrawable.setColor(color);
                dot.setBackground(gradientDrawable);
                tilePreview.addView(dot, new LinearLayout.LayoutParams(dp(10), dp(10)));
            }
            String label = getString(labelRes);
            boolean selected = Objects.equals(mode, currentDisplay);
            // Each tile's ProxyCopyHandler (code 3) carries the tile's mode key, so a tap can tell
            // which display was picked.
            tiles.add(new TileItem(tilePreview, null, Tone.SLATE, label, null, selected, new ProxyCopyHandler(this, mode, 3)));
        }
        // All four preview tiles are passed to addTiles together with 2, the same value the data
        // page uses.
        sheet.addTiles(tiles, 2);
        RefreshTaskHolder whenSection = sheet.addSectionRes(R.string.sec_ping_when);
        // Both ping-when toggles read subscription keys rather than app settings.
        boolean pingOnStart = this.settings.hasSubscriptionKey("pingOnStart");
        whenSection.addToggleRes(R.drawable.ic_speed, Tone.VIOLET, R.string.set_ping_start, Integer.valueOf(R.string.set_ping_start_hint), pingOnStart, new SettingsUpdateHandler(this, 0));
        whenSection.addToggleRes(R.drawable.ic_refresh, Tone.VIOLET, R.string.set_ping_refresh, Integer.valueOf(R.string.set_ping_refresh_hint), this.settings.hasSubscriptionKey("pingOnRefresh"), new SettingsUpdateHandler(this, 1));
        sheet.addNote(R.string.ping_note_short);
    }

    public final void addProxySection(SheetBuilder sheet) {
        // Missing user or password fields read as empty strings.
        JSONObject auth = this.settings.getSocksAuth();
        String user = auth.optString("user", "");
        String password = auth.optString("password", "");
        RefreshTaskHolder localSection = sheet.addSection(getString(R.string.sec_local_proxy), getString(R.string.sec_proxy_copy));
        String addressTitle = getString(R.string.proxy_address);
        RefreshTaskHolder.addAction(localSection, R.drawable.ic_globe, Tone.TEAL, addressTitle, null, "127.0.0.1", new SettingsClickHandler(this, 2), 32);
        String socksTitle = getString(R.string.set_socks_port);
        RefreshTaskHolder.addAction(localSection, R.drawable.ic_plug, Tone.SLATE, socksTitle, null, String.valueOf(this.settings.getSocksPort()), new SettingsClickHandler(this, 3), 96);
        String loginTitle = getString(R.string.proxy_login);
        RefreshTaskHolder.addAction(localSection, R.drawable.ic_user, Tone.INDIGO, loginTitle, null, user, new ProxyCopyHandler(this, user, 0), 32);
        // Passwords of 4 characters or fewer show four dots; longer ones show the first 2, six
        // dots and the last 2, so a 10-character password shows 2 + 6 + 2. The copy handler gets
        // the real password.
        String passwordTitle = getString(R.string.proxy_password);
        // Пароль показывается замаскированным
        RefreshTaskHolder.addAction(localSection, R.drawable.ic_key, Tone.AMBER, passwordTitle, null,
                password.length() <= 4 ? "••••"
                : StringUtils.take(2, password) + "••••••" + StringUtils.takeLast(2, password), new ProxyCopyHandler(this, password, 1), 32);
        sheet.addNote(R.string.proxy_auth_note_short);
        RefreshTaskHolder regenerateSection = sheet.addSection(null, null);
        String regenerateTitle = getString(R.string.proxy_regenerate);
        // The regenerate action uses handler 5.
        RefreshTaskHolder.addAction(regenerateSection, R.drawable.ic_refresh, Tone.ROSE, regenerateTitle, getString(R.string.proxy_regenerate_hint), null, new SettingsClickHandler(this, 5),
                208);
        RefreshTaskHolder hotspotSection = sheet.addSectionRes(R.string.sec_hotspot);
        hotspotSection.addLink(R.drawable.ic_wifi, Tone.BLUE, R.string.set_hotspot, Integer.valueOf(R.string.set_hotspot_hint), null, new SettingsClickHandler(this, 6));
        String httpPortTitle = getString(R.string.set_http_port);
        SettingsManager veliusSettings = this.settings;
        int httpPort;
        // The HTTP port is read while holding SettingsManager.LOCK.
        synchronized (SettingsManager.LOCK) {
            httpPort = veliusSettings.getIntSetting("ports.httpPort");
        }
        RefreshTaskHolder.addAction(hotspotSection, R.drawable.ic_plug, Tone.SLATE, httpPortTitle, null, String.valueOf(httpPort), new SettingsClickHandler(this, 7), 96);
        RefreshTaskHolder httpSection = sheet.addSectionRes(R.string.sec_http);
        httpSection.addToggleRes(R.drawable.ic_globe, Tone.TEAL, R.string.set_http_proxy, Integer.valueOf(R.string.set_http_proxy_hint), this.settings.hasSetting("app.httpProxy"), new SettingsUpdateHandler(this, 6));
        // The HTTP auth toggle appears only while the HTTP proxy setting is on.
        if (this.settings.hasSetting("app.httpProxy")) {
            httpSection.addToggleRes(R.drawable.ic_lock, Tone.AMBER, R.string.set_http_auth, Integer.valueOf(R.string.set_http_auth_hint), this.settings.hasSetting("app.httpAuth"), new SettingsUpdateHandler(this, 7));
        }
        sheet.addNote(R.string.proxy_note);
    }

}
