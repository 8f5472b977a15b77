/*
 * Runs one of twenty deferred UI and background actions, chosen by kind, on the target and payload
 * given to the constructor. invoke() casts both fields to the types that kind needs, then does the
 * work: account RPCs, building the sorted app list, saving the theme, toggling geo keys, showing a
 * masked server config in a sheet, checking notification settings, fetching subscriptions, or
 * checking for updates. Cases 1, 17 and 18 hand their results back through runOnUiThread or the
 * activity handler, so they can run off the main thread. Most cases return KotlinUnit.INSTANCE.
 * Kind 9 returns the RPC result, kind 12 a match object, and kind 14 a Boolean.
 */
package unnamed;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dordarex.client.R;
import com.dordarex.client.model.SubscriptionItem;
import com.dordarex.client.ui.AppSelectionActivity;
import com.dordarex.client.ui.AppearanceActivity;
import com.dordarex.client.ui.GeoRoutingActivity;
import com.dordarex.client.ui.MainActivity;
import com.dordarex.client.ui.OnboardActivity;
import com.dordarex.client.ui.QrLoginActivity;
import com.dordarex.client.ui.ServerConfigActivity;
import com.dordarex.client.ui.SettingsPageActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.functions.Function0;

/**
 * Deferred action whose behaviour is selected by {@code kind}; {@code target} and
 * {@code payload} carry the objects the chosen action works on.
 */
public final class ActionTask3 implements Provider {
    /**
     * Selects the branch in invoke(). Values 0 to 18 each have their own case, and any other value
     * runs the update check in the default branch.
     */
    public final int kind;
    /**
     * Primary object the action acts on, usually an activity, a holder or a view; which type it
     * must be depends on kind.
     */
    public final Object target;
    /**
     * Second argument for the action; for kinds 4, 8 and 14 it is the activity and target is the
     * helper object.
     */
    public final Object payload;

    /**
     * Each kind expects specific runtime types for target and payload. A mismatch is not detected
     * here; it fails with ClassCastException only when invoke() runs.
     */
    public ActionTask3(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        // Only kind 14 reads this flag, and every path through that case assigns it before it is
        // returned.
        boolean hasNotifSetting = true;
        switch (kind) {
            case 0:
                VpnModeController holder = (VpnModeController) this.target;
                String address = (String) this.payload;
                // Removing an external account is best effort: any Throwable from the RPC is
                // swallowed, so kind 0 always returns Unit.
                try {
                    AccountRegistry.callRpc((MainActivity) holder.host, "account:remove-external", address);
                } catch (Throwable e) {
                    // ignored
                }
                return KotlinUnit.INSTANCE;
            case 1:
                AppSelectionActivity host = (AppSelectionActivity) this.target;
                Set<String> selected = (Set<String>) this.payload;
                AppRoutingManager routingManager = host.routingManager;
                // Kind 1 needs routingManager to be set on the activity first; if it is null,
                // throwUninitialized is called instead of building the list.
                if (routingManager == null) {
                    KotlinChecks.throwUninitialized("routingManager");
                    throw null;
                }
                Context appContext = (ContextWrapper) routingManager.context;
                PackageManager packageManager = appContext.getPackageManager();
                List<ApplicationInfo> installedApps = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
                installedApps.getClass();
                ArrayList appList = new ArrayList();
                Set launcherResult;
                // Packages with a launcher activity are collected so system apps the user can open
                // are not flagged below. If the query fails, DefaultFeatureSet.EMPTY is used so
                // the list is still built.
                try {
                    Intent launcherIntent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER");
                    Iterable<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(launcherIntent, 0);
                    resolveInfos.getClass();
                    HashSet launcherList = new HashSet();
                    launcherResult = launcherList;
                    for (ResolveInfo resolveInfo : resolveInfos) {
                        launcherList.add(resolveInfo.activityInfo.packageName);
                    }
                } catch (Exception e) {
                    launcherResult = DefaultFeatureSet.EMPTY;
                }
                for (ApplicationInfo app : installedApps) {
                    String pkg = app.packageName;
                    // The client's own package is left out of the list.
                    if (!KotlinChecks.objectsEqual(pkg, appContext.getPackageName())) {
                        String label = packageManager.getApplicationLabel(app).toString();
                        Drawable icon;
                        // A failed icon load leaves the icon null rather than dropping the app.
                        try {
                            icon = packageManager.getApplicationIcon(app);
                        } catch (Exception e) {
                            icon = null;
                        }
                        // System apps without a launcher entry are flagged
                        boolean isSystem = (app.flags & 1) != 0 && !launcherResult.contains(app.packageName);
                        appList.add(new AppInfo(Objects.requireNonNull(app.packageName), label, icon, isSystem));
                    }
                }
                // Sorted in two passes: first with SwitchComparator(1), then with FilterStep(1)
                // wrapping a FilterStep(0) over the selected packages, so the user's selection
                // feeds the final order.
                List<AppInfo> sorted = CollectionUtils.sorted(appList, new SwitchComparator(1));
                FilterStep selectionComparator = new FilterStep(0, selected);
                host.apps = CollectionUtils.sorted(sorted, new FilterStep(1, selectionComparator));
                // host.apps is assigned here and then the UI refresh is posted to the UI thread
                // through ActionRunner(0, host).
                host.runOnUiThread(new ActionRunner(0, host));
                return KotlinUnit.INSTANCE;
            case 2:
                AppearanceActivity host2 = (AppearanceActivity) this.target;
                String theme = (String) this.payload;
                // Everything in the try, including the settings check, is swallowed on an
                // Exception. The screen is then repopulated and the theme value applied even if
                // saving failed.
                try {
                    SettingsManager currentSettings = host2.settings;
                    if (currentSettings == null) {
                        KotlinChecks.throwUninitialized("settings");
                        throw null;
                    }
                    JSONObject settings = currentSettings.getSettings();
                    JSONObject appSettings = settings.optJSONObject("app");
                    // A missing "app" object is created and attached before "theme" is written
                    // into it, so the saved settings always contain the path app.theme.
                    if (appSettings == null) {
                        appSettings = new JSONObject();
                        settings.put("app", appSettings);
                    }
                    appSettings.put("theme", theme);
                    SettingsManager targetSettings = host2.settings;
                    if (targetSettings == null) {
                        KotlinChecks.throwUninitialized("settings");
                        throw null;
                    }
                    targetSettings.save(settings);
                } catch (Exception e) {
                    // ignored
                }
                host2.populateContent();
                // "light" gives 1, "dark" gives 2, and any other theme string gives -1.
                int onThemeApply = KotlinChecks.objectsEqual(theme, "light") ? 1 : (KotlinChecks.objectsEqual(theme, "dark") ? 2 : -1);
                n4.n(onThemeApply);
                return KotlinUnit.INSTANCE;
            case 3:
                GeoRoutingActivity host3 = (GeoRoutingActivity) this.target;
                String key = (String) this.payload;
                Set<String> selectedKeys = host3.addedKeys;
                // Toggles membership: remove returns false when the key was absent, and then it is
                // added. A key already present is dropped.
                if (!selectedKeys.remove(key)) {
                    selectedKeys.add(key);
                }
                host3.rebuild();
                return KotlinUnit.INSTANCE;
            case 4:
                SheetMenu sheet = (SheetMenu) this.target;
                GeoRoutingActivity host4 = (GeoRoutingActivity) this.payload;
                // The sheet is closed and the list rebuilt before the toast appears and the
                // asynchronous download starts. CallbackDispatcher2(1, host4) handles completion.
                sheet.dismiss2();
                host4.rebuild();
                String updatingMsg = host4.getString(R.string.geo_updating);
                updatingMsg.getClass();
                Toast.makeText(host4, updatingMsg, Toast.LENGTH_SHORT).show();
                GeoDataUtils.downloadGeoAsync(host4, true, new CallbackDispatcher2(1, host4));
                return KotlinUnit.INSTANCE;
            case 5:
                PingController pingController = (PingController) this.target;
                // Passes the subscription with a fixed status message to updateSubscription.
                pingController.updateSubscription((SubscriptionItem) this.payload, "\u0443\u0437\u0435\u043b \u043f\u043e\u0434\u043d\u044f\u043b\u0441\u044f, \u043d\u043e \u0442\u0440\u0430\u0444\u0438\u043a \u0447\u0435\u0440\u0435\u0437 \u043d\u0435\u0433\u043e \u043d\u0435 \u0438\u0434\u0451\u0442");
                return KotlinUnit.INSTANCE;
            case 6:
                Context meterContext = (Context) this.target;
                ArrayList meterEntries = (ArrayList) this.payload;
                try {
                    // getClass throws NullPointerException on a null context. Because it is inside
                    // the try, that failure is logged like any other.
                    meterContext.getClass();
                    VpnMeterRequests.runMeter(meterContext, meterEntries);
                } catch (Exception e) {
                    String message = e.getMessage();
                    // The log uses the exception message, or the exception itself when the message
                    // is null.
                    Logger2.log("\u0417\u0430\u043c\u0435\u0440 \u0437\u0430\u0434\u0435\u0440\u0436\u043a\u0438 \u043f\u0440\u0435\u0440\u0432\u0430\u043b\u0441\u044f: " + (message != null ? (Object) message : (Object) e));
                }
                return KotlinUnit.INSTANCE;
            case 7:
                TextView textView = (TextView) this.target;
                Runnable onUpdate = (Runnable) this.payload;
                // Clears the content description and width limits before the callback runs, so the
                // callback sees an unconstrained view.
                textView.setContentDescription(null);
                textView.setMinWidth(0);
                textView.setMaxWidth(Integer.MAX_VALUE);
                onUpdate.run();
                return KotlinUnit.INSTANCE;
            case 8:
                TextView modelLine = (TextView) this.target;
                Activity activity = (Activity) this.payload;
                // Fills the nano_model_line format with TierManager.lastError at the time this
                // runs.
                modelLine.setText(activity.getString(R.string.nano_model_line, new Object[]{TierManager.lastError}));
                return KotlinUnit.INSTANCE;
            case 9:
                OnboardActivity host5 = (OnboardActivity) this.target;
                Object[] rpcArgs = new Object[1];
                KeyLinkAction keyRequest = (KeyLinkAction) this.payload;
                // The key and its task are combined into one link, which is the single RPC
                // argument. The RPC result goes back to the caller instead of Unit.
                rpcArgs[0] = AccountRegistry.buildKeyLink(keyRequest.key, keyRequest.getTask());
                return AccountRegistry.callRpc(host5, "account:login-key", rpcArgs);
            case 10:
                OnboardLatch latch = (OnboardLatch) this.target;
                Function0 viewResolver = (Function0) this.payload;
                // invoke runs only on the first call for a given latch; later calls do
                // nothing.
                if (!latch.done) {
                    latch.done = true;
                    viewResolver.invoke();
                }
                return KotlinUnit.INSTANCE;
            case 11:
                QrLoginActivity host6 = (QrLoginActivity) this.target;
                String link = (String) this.payload;
                // Nothing happens once the activity is finishing. A null or empty link starts the
                // camera path, and any other link is inspected directly.
                if (!host6.isFinishing()) {
                    if (link == null || link.length() == 0) {
                        // 0 is PackageManager.PERMISSION_GRANTED. Without the permission, the
                        // request is launched, and startScan is not called here.
                        boolean hasCameraPermission = host6.checkSelfPermission("android.permission.CAMERA") == 0;
                        if (!hasCameraPermission) {
                            host6.permissionLauncher.request("android.permission.CAMERA");
                        } else {
                            host6.startScan();
                        }
                    } else {
                        host6.inspectLink(link);
                    }
                }
                return KotlinUnit.INSTANCE;
            case 12:
                RegexPattern regexPattern = (RegexPattern) this.target;
                CharSequence input = (CharSequence) this.payload;
                // The getClass calls act as null checks on the pattern, the input and the matcher.
                // The match object is created starting at index 0 of the input.
                regexPattern.getClass();
                input.getClass();
                Matcher matcher = regexPattern.pattern.matcher(input);
                matcher.getClass();
                return RegexMatchFactory.create(matcher, 0, input);
            case 13:
                ServerConfigActivity host7 = (ServerConfigActivity) this.target;
                JSONObject rootConfig = (JSONObject) this.payload;
                JSONObject config;
                try {
                    // A round trip through toString makes a separate copy, so masking below never
                    // changes the caller's config. If the copy fails, an empty object is shown.
                    config = new JSONObject(rootConfig.toString());
                } catch (Exception e) {
                    config = new JSONObject();
                }
                // Key fields of "velum" entries are masked before display
                String placeholder = host7.getString(R.string.server_velum_keys_hidden);
                placeholder.getClass();
                // Masks both each "velum" entry in outbounds and a top-level "velum" protocol, so
                // a single-outbound config is covered too.
                JSONArray outbounds = config.optJSONArray("outbounds");
                if (outbounds != null) {
                    int len = outbounds.length();
                    for (int j = 0; j < len; j++) {
                        JSONObject item = outbounds.optJSONObject(j);
                        if (item != null && StringUtils.equalsValue(item.optString("protocol"), "velum")) {
                            ServerConfigActivity.maskSecrets(placeholder, item.optJSONObject("settings"));
                        }
                    }
                }
                if (StringUtils.equalsValue(config.optString("protocol"), "velum")) {
                    ServerConfigActivity.maskSecrets(placeholder, config.optJSONObject("settings"));
                }
                String formatted;
                try {
                    // Pretty-printed with an indent of 2; if that throws, the compact form is
                    // shown instead.
                    formatted = config.toString(2);
                } catch (Exception e) {
                    formatted = config.toString();
                }
                SheetMenu menu = new SheetMenu(host7);
                menu.addSimpleHeader(host7.getString(R.string.server_raw), null);
                ViewGroup group = menu.ensureGroup(false);
                ScrollView scrollView = new ScrollView(host7);
                TextView rawText = new TextView(host7);
                rawText.setTextAppearance(R.style.Home_Text);
                rawText.setTypeface(Typeface.MONOSPACE);
                rawText.setTextSize(12.0f);
                rawText.setTextIsSelectable(true);
                rawText.setPadding(menu.dpToPx(10), menu.dpToPx(10), menu.dpToPx(10), menu.dpToPx(10));
                rawText.setText(formatted);
                scrollView.addView(rawText);
                // Half the screen height in pixels; for example, a 2400 px tall display gives
                // 1200. The value goes to ScrollOffsetRunnable, which is posted to run after the
                // scroll view is added.
                int maxHeight = FloatUtils.roundToInt(((float) host7.getResources().getDisplayMetrics().heightPixels) * 0.5f);
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                group.addView(scrollView, new LinearLayout.LayoutParams(-1, -2));
                scrollView.post(new ScrollOffsetRunnable(maxHeight, 0, scrollView));
                menu.currentGroup = null;
                // The button's task receives the formatted text after masking, so hidden key
                // fields stay hidden there as well.
                menu.addButton(host7.getString(R.string.menu_copy_link), 0, new TaskRunnable(host7, 2, formatted));
                menu.addButton(host7.getString(R.string.action_cancel), 2, null);
                menu.show2();
                return KotlinUnit.INSTANCE;
            case 14:
                SettingsManager notificationSettings = (SettingsManager) this.target;
                Activity host11 = (Activity) this.payload;
                // True only when both app.notifications and app.notifySpeed exist and the system
                // reports notifications enabled. For example, a missing notifySpeed gives false
                // without querying NotificationManager.
                if (!notificationSettings.hasSetting("app.notifications")) {
                    hasNotifSetting = false;
                } else if (!notificationSettings.hasSetting("app.notifySpeed")) {
                    hasNotifSetting = false;
                } else {
                    NotificationManager manager = host11.getSystemService(NotificationManager.class);
                    hasNotifSetting = manager != null && manager.areNotificationsEnabled();
                }
                return Boolean.valueOf(hasNotifSetting);
            case 15:
                Activity host12 = (Activity) this.target;
                String accountValue = (String) this.payload;
                DispatcherKey.openPage(host12, "account", accountValue, 8);
                return KotlinUnit.INSTANCE;
            case 16:
                SettingsPageActivity host13 = (SettingsPageActivity) this.target;
                ErrorWrapper errorWrapper = (ErrorWrapper) this.payload;
                // Opens the cabinet with an empty string and the view held in the wrapper's value.
                CabinetLinkOpener.openCabinet(host13, "", (View) errorWrapper.value);
                return KotlinUnit.INSTANCE;
            case 17:
                MainHolder holder2 = (MainHolder) this.target;
                MainActivity mainActivity = holder2.activity;
                View view = (View) this.payload;
                // If refreshSlot throws, the follow-up ViewPostRunnable is never posted and the
                // failure is ignored.
                try {
                    AccountRegistry.refreshSlot(mainActivity, "");
                    mainActivity.handler.post(new ViewPostRunnable(holder2, view, 2));
                } catch (Exception e) {
                    // ignored
                }
                return KotlinUnit.INSTANCE;
            case 18:
                ColorAnimator holder3 = (ColorAnimator) this.target;
                MainActivity subscriptionActivity = (MainActivity) holder3.activity;
                SubscriptionItem subItem = (SubscriptionItem) this.payload;
                try {
                    // On success, the fetched list and JSON are applied and TaskRunnable kind 7 is
                    // posted. If the fetch or applyResult throws, only kind 8 with a readable
                    // error message is posted.
                    MultiTypeHolder result = SubscriptionFetcher.fetchSubscription(subscriptionActivity, subItem, false);
                    holder3.applyResult(subItem, (ArrayList) result.primary, null, (JSONObject) result.secondary);
                    subscriptionActivity.handler.post(new TaskRunnable(holder3, 7, subItem));
                } catch (Exception e) {
                    String errMsg = UiUtils.errorMessage(subscriptionActivity, e);
                    subscriptionActivity.handler.post(new TaskRunnable(holder3, 8, errMsg));
                }
                return KotlinUnit.INSTANCE;
            default:
                Context updateContext = (Context) this.target;
                UpdateCallback updateCallback = (UpdateCallback) this.payload;
                // Null check on the context, outside any try, before the update check runs. Its
                // result is passed straight to the callback.
                updateContext.getClass();
                updateCallback.onUpdateState(AppUpdater.checkForUpdate(updateContext));
                return KotlinUnit.INSTANCE;
        }
    }
}
