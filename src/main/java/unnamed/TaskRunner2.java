/*
 * Runnable that bundles many unrelated jobs, picked in run() by taskId, over three untyped slots
 * that each branch casts to its own types. The jobs range from account events for the home screen,
 * device attestation, emoji font loading and DNS lookup to scrolling, settings saves, result
 * dialogs, update installation and a place lookup. Branches holding an activity mostly skip their
 * work once it is finishing. run() starts no thread itself, while some branches block on network
 * or install calls and others change views, so which thread runs a task matters per branch.
 */
package unnamed;

import com.dordarex.client.core.VeliusVpnService;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dordarex.client.R;
import com.dordarex.client.model.Profile;
import com.dordarex.client.model.SubscriptionItem;
import com.dordarex.client.ui.HotspotActivity;
import com.dordarex.client.ui.MainActivity;
import com.dordarex.client.ui.QrLoginActivity;
import com.dordarex.client.ui.ServerConfigActivity;
import com.dordarex.client.ui.SettingsPageActivity;
import com.dordarex.client.ui.UpdateActivity;

import java.net.InetAddress;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TaskRunner2 implements Runnable {
    public final int taskId;
    /**
     * The slots hold each task's inputs as plain Objects; each branch casts them to its own types,
     * so a slot holding the wrong type fails with ClassCastException only when run() reaches that
     * branch.
     */
    public final Object first;
    public final Object third;
    public final Object second;

    public TaskRunner2(Object first, Object second, Object third, int taskId) {
        this.taskId = taskId;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Stores the string in second and the object in third, the reverse of their parameter order.
     */
    public TaskRunner2(Context context, Object third, String second, int taskId) {
        this.taskId = taskId;
        this.first = context;
        this.third = third;
        this.second = second;
    }

    /**
     * Fixes taskId 9, the coroutine fetch branch; the first parameter goes to second and the
     * second to first.
     */
    public TaskRunner2(String second, String first, CallbackConsumer third) {
        this.taskId = 9;
        this.second = second;
        this.first = first;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (taskId) {
            // Handles an account event named by second with its JSON payload in third; nothing
            // happens once the host MainActivity is finishing, and unknown event names do nothing.
            case 0:
                {
                    VpnModeController controller = (VpnModeController) first;
                    String event = (String) second;
                    JSONObject payload = (JSONObject) third;
                    MainActivity activity = (MainActivity) controller.host;
                    if (!activity.isFinishing()) {
                        switch (event) {
                            case "account:signed-out":
                                {
                                    // optString and optBoolean give an empty reason and false when
                                    // the payload lacks them, so a missing reason never counts as
                                    // device_removed.
                                    String reason = payload.optString("reason");
                                    boolean remaining = payload.optBoolean("remaining");
                                    // While the controller is attached the event is ignored
                                    // entirely, with no redraw, toast or sign-out.
                                    if (controller.attached) {
                                        break;
                                    }
                                    // Signs out fully only when the payload reports no remaining
                                    // account and the registry holds none; e.g. reason
                                    // device_removed, remaining false and an empty registry call
                                    // signOut(true), otherwise the screen is redrawn and a toast
                                    // shown.
                                    if (!remaining && !AccountRegistry.hasAccounts(activity)) {
                                        controller.signOut(reason.equals("device_removed"));
                                        break;
                                    }
                                    // Clearing the render signature makes the next render redraw the home
                                    // screen instead of reusing its last result.
                                    activity.homeRenderer.result = "";
                                    activity.renderCurrentScreen();
                                    String message = activity.getString(R.string.account_signed_out);
                                    UiUtils.showToast(activity, message);
                                    break;
                                }
                            case "account:grace":
                                {
                                    // The logged text is fixed when this settings mode check is
                                    // true; otherwise it embeds the display name of the stored
                                    // app.mode setting.
                                    boolean telegramMode = activity.getSettings().isTelegramMode();
                                    String message;
                                    if (telegramMode) {
                                        message = "Баланс закончился — режим Telegram";
                                    } else {
                                        String mode = activity.getSettings().getStringSetting("app.mode");
                                        message = ChainUtil.concat("Баланс пополнен — возвращаю режим «",
                                                activity.getString(VpnModeController.getModeNameRes(mode)), "»");
                                    }
                                    Logger2.log(message);
                                    activity.homeRenderer.result = "";
                                    // The modes row tag is reset along with the render signature
                                    // before the redraw; a missing home screen or row just skips
                                    // that reset.
                                    View homeScreen = activity.homeScreen;
                                    if (homeScreen != null) {
                                        View modesRow = (LinearLayout) homeScreen.findViewById(R.id.home_modes_row);
                                        if (modesRow != null) {
                                            modesRow.setTag(null);
                                        }
                                    }
                                    activity.renderCurrentScreen();
                                    // The VPN service is sent the START action only when the
                                    // stored state is active, so this event never starts an
                                    // inactive connection.
                                    if (activity.getStateStore().currentState().active) {
                                        VeliusVpnService.Companion.send(activity, "com.dordarex.client.action.START");
                                    }
                                    break;
                                }
                            case "account:state":
                                {
                                    activity.homeRenderer.result = "";
                                    activity.renderCurrentScreen();
                                    // The settings page is redrawn too, but only when it has been
                                    // built and is the current route.
                                    View settingsScreen = activity.bottomNavController.settingsScreen;
                                    if (settingsScreen != null && activity.bottomNavController.currentRoute.equals("settings")) {
                                        activity.settingsRenderer.render(settingsScreen, false);
                                    }
                                    break;
                                }
                            case "account:servers":
                                activity.homeRenderer.result = "";
                                activity.renderCurrentScreen();
                                break;
                            case "account:migrated":
                                {
                                    // An absent key reads as an empty string and becomes null, so
                                    // no dialog appears.
                                    String key = payload.optString("key");
                                    if (key.length() <= 0) {
                                        key = null;
                                    }
                                    if (key != null) {
                                        SheetMenu sheet = new SheetMenu(activity);
                                        sheet.addSimpleHeader(activity.getString(R.string.account_migrated_title), null);
                                        sheet.addText(activity.getString(R.string.account_migrated_text));
                                        // The key row goes straight into the sheet's content
                                        // layout, and currentGroup is reset before the buttons are
                                        // added after it.
                                        LinearLayout keyRow = ActivityUtil.buildKeyRow(activity, key);
                                        ((LinearLayout) sheet.contentLayout).addView(keyRow);
                                        sheet.currentGroup = null;
                                        // The copy button runs a DispatchRunnable holding the key;
                                        // the acknowledge button gets no action.
                                        sheet.addButton(activity.getString(R.string.account_key_copy), 0,
                                                new DispatchRunnable(activity, 0, key));
                                        sheet.addButton(activity.getString(R.string.action_understood), 2, null);
                                        sheet.show2();
                                    }
                                    break;
                                }
                            default:
                                break;
                        }
                    }
                    return;
                }
            // Delivers the link action to the callback only while the activity is neither
            // finishing nor destroyed; otherwise the value is dropped.
            case 1:
                {
                    Activity activity = (Activity) first;
                    Callback callback = (Callback) second;
                    LinkAction value = (LinkAction) third;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        callback.invoke(value);
                    }
                    return;
                }
            // Device attestation: fetches a server challenge, creates an AndroidKeyStore key bound
            // to it, uploads the key's certificate chain, and only then saves the session string
            // in prefs; any exception along the way is logged and leaves prefs unchanged.
            case 2:
                {
                    Context context = (Context) first;
                    SharedPreferences prefs = (SharedPreferences) third;
                    String session = (String) second;
                    try {
                        String challenge = AccountRegistry.requestApi(context, "/device/attest/challenge", new JSONObject())
                                .optString("challenge");
                        byte[] challengeBytes;
                        // An empty or missing challenge skips attestation silently, without
                        // logging.
                        if (challenge.length() == 0) {
                            challengeBytes = null;
                        } else {
                            challengeBytes = Base64.decode(challenge, 0);
                        }
                        if (challengeBytes != null) {
                            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                            // The keystore must be loaded with a null parameter before use;
                            // deleting the alias first clears any earlier key under the name whose
                            // chain is read below.
                            keyStore.load(null);
                            keyStore.deleteEntry("velius-device-attest");
                            // Retry key generation with the flag off if the first attempt fails
                            try {
                                AttestationKeys.generate(challengeBytes, true);
                            } catch (Exception e) {
                                AttestationKeys.generate(challengeBytes, false);
                            }
                            Certificate[] certificateChain = keyStore.getCertificateChain("velius-device-attest");
                            ArrayList<String> encodedChain = new ArrayList<>(certificateChain.length);
                            int length = certificateChain.length;
                            for (int index = 0; index < length; index++) {
                                // Each certificate's DER encoding is Base64-encoded with flag 2,
                                // NO_WRAP, so the strings carry no line breaks.
                                encodedChain.add(Base64.encodeToString(certificateChain[index].getEncoded(), 2));
                            }
                            JSONObject body = new JSONObject().put("chain", new JSONArray(encodedChain));
                            AccountRegistry.requestApi(context, "/device/attest", body);
                            // The session is persisted only after the attest upload returns
                            // without throwing.
                            prefs.edit().putString("session", session).apply();
                            Logger2.log("Телефон подтверждён");
                        }
                    } catch (Exception e) {
                        Logger2.log("Аттестация телефона не прошла: " + e.getMessage());
                    }
                    return;
                }
            // Loads emoji font metadata; a device without a font provider yields a null config,
            // and that throw is caught below like any other failure, calling onFailed and shutting
            // the executor down.
            case 3:
                {
                    EmojiBackgroundLoader listener = (EmojiBackgroundLoader) first;
                    LoaderCallback callback = (LoaderCallback) second;
                    ThreadPoolExecutor executor = (ThreadPoolExecutor) third;
                    try {
                        FontEmojiConfig config = EmojiFontProvider.createConfig((Context) listener.context);
                        if (config == null) {
                            throw new RuntimeException("EmojiCompat font provider not available on this device.");
                        }
                        FontMetadataLoader loader = (FontMetadataLoader) config.loader;
                        // The executor is assigned under the loader's lock; on success it stays
                        // running and is shared with the load callback.
                        synchronized (loader.lock) {
                            loader.executor = executor;
                        }
                        ((MetadataLoader) config.loader).load(new ExecutorLoadCallback(callback, executor));
                    } catch (Throwable t) {
                        callback.onFailed(t);
                        executor.shutdown();
                    }
                    return;
                }
            // Resolves host to all its addresses; exactly one of the two references is set,
            // addresses on success or error with the exception, so a caller on another thread can
            // tell the outcomes apart.
            case 4:
                {
                    AtomicReference addresses = (AtomicReference) first;
                    String host = (String) second;
                    AtomicReference error = (AtomicReference) third;
                    try {
                        addresses.set(InetAddress.getAllByName(host));
                    } catch (Exception e) {
                        error.set(e);
                    }
                    return;
                }
            // Scrolls so the target's top sits 8 dp below the scroll view's top, but only when it
            // is VISIBLE (0) and laid out with nonzero height.
            case 5:
                {
                    View target = (View) first;
                    ScrollView scrollView = (ScrollView) second;
                    HomeServerList serverList = (HomeServerList) third;
                    if (target.getVisibility() == 0 && target.getHeight() != 0) {
                        Rect rect = new Rect();
                        target.getDrawingRect(rect);
                        scrollView.offsetDescendantRectToMyCoords(target, rect);
                        // The drawing rect is already in scroll view coordinates, so nested
                        // targets work; e.g. top 500 px with 8 dp at density 2 scrolls to 484, and
                        // a top of 10 clamps to 0. The server list's lock field supplies the
                        // MainActivity for the dp conversion.
                        scrollView.smoothScrollTo(0,
                                Math.max(0, rect.top - UiUtils.dpToPx((MainActivity) serverList.lock, 8)));
                    }
                    return;
                }
            // The user name is trimmed but the password is saved exactly as typed, then the status
            // is refreshed.
            case 6:
                {
                    HotspotActivity activity = (HotspotActivity) first;
                    EditText nameInput = (EditText) second;
                    EditText passwordInput = (EditText) third;
                    activity.getSettings().setSocksAuth(
                            StringUtils.trim(nameInput.getText().toString()).toString(),
                            passwordInput.getText().toString());
                    activity.refreshStatus();
                    return;
                }
            // Clears the label's content description and width limits, runs the action, then fades
            // the label to full opacity over 220 ms; the action runs before the fade starts.
            case 7:
                {
                    TextView label = (TextView) first;
                    DispatchRunnable action = (DispatchRunnable) second;
                    Interpolator interpolator = (Interpolator) third;
                    label.setContentDescription(null);
                    label.setMinWidth(0);
                    label.setMaxWidth(Integer.MAX_VALUE);
                    action.run();
                    label.animate().alpha(1.0F).setDuration(220L).setInterpolator(interpolator).start();
                    return;
                }
            // Scrolls to 12 dp above the target's top within its parent, clamped at 0; e.g. top
            // 100 px at density 3 (36 px) scrolls to 64.
            case 8:
                {
                    ScrollView scrollView = (ScrollView) first;
                    View target = (View) second;
                    MainActivity activity = (MainActivity) third;
                    scrollView.smoothScrollTo(0, Math.max(0, target.getTop() - UiUtils.dpToPx(activity, 12)));
                    return;
                }
            // Launches a FetchTextTask for the request in TierManager.scope; its result goes to an
            // ActionCallback carrying the key and consumer.
            case 9:
                {
                    String request = (String) second;
                    String key = (String) first;
                    CallbackConsumer consumer = (CallbackConsumer) third;
                    FunctionDispatch dispatch = new FunctionDispatch(7);
                    ActionCallback callback = new ActionCallback(key, 2, consumer);
                    CoroutineBuilders.launch(TierManager.scope, null,
                            new FetchTextTask(callback, request, 60, dispatch, null), 3);
                    return;
                }
            // Saves the endpoint's port through TierManager.saveTier, whose outcome reaches the
            // task through a TierResultCallback built with 0.
            case 10:
                {
                    Activity activity = (Activity) first;
                    ProxyEndpoint endpoint = (ProxyEndpoint) second;
                    ActionTask3 task = (ActionTask3) third;
                    TierManager.saveTier(activity, endpoint.port, new TierResultCallback(task, 0));
                    return;
                }
            // Ends a QR login with its result; the dialog's sheet is dismissed at most once thanks
            // to the dismissed flag, even when the activity is already finishing.
            case 11:
                {
                    DialogState state = (DialogState) first;
                    QrLoginActivity activity = (QrLoginActivity) second;
                    Object result = third;
                    if (!state.dismissed) {
                        state.dismissed = true;
                        ((SheetMenu) state.sheet).dismiss2();
                    }
                    if (!activity.isFinishing()) {
                        // A non-Failure result shows a short toast, sets RESULT_OK (-1) and
                        // finishes; a Failure's exception is passed to showFailure instead.
                        if (!(result instanceof Failure)) {
                            Toast.makeText(activity, R.string.qr_login_done, 0).show();
                            activity.setResult(-1);
                            activity.finish();
                        }
                        Throwable error = ResultUtils.exceptionOrNull(result);
                        if (error != null) {
                            activity.showFailure(error, false);
                        }
                    }
                    return;
                }
            // Shows the message in a sheet titled by the profile's remark, or its address when the
            // remark is empty, only if the activity is still alive.
            case 12:
                {
                    ServerConfigActivity activity = (ServerConfigActivity) first;
                    Profile profile = (Profile) third;
                    String message = (String) second;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        String remark = profile.remark;
                        String title = remark.length() == 0 ? profile.address : remark;
                        SheetMenu sheet = new SheetMenu(activity);
                        sheet.addSimpleHeader(title, null);
                        sheet.addText(message);
                        sheet.addButton(activity.getString(R.string.action_understood), 2, null);
                        sheet.show2();
                    }
                    return;
                }
            // Parses the trimmed input as an integer; text such as " 42 " passes 42 to the
            // callback, then restarts a running tunnel and redraws, while unparsable text changes
            // nothing.
            case 13:
                {
                    EditText input = (EditText) first;
                    Callback callback = (Callback) second;
                    SettingsPageActivity page = (SettingsPageActivity) third;
                    Integer value = IntParser.parseIntOrNull(StringUtils.trim(input.getText().toString()).toString());
                    if (value != null) {
                        callback.invoke(value);
                        page.restartTunnelIfRunning();
                        page.renderPage();
                    }
                    return;
                }
            // Opens the external account dialog with the two strings unless the page is finishing.
            case 14:
                {
                    SettingsPageActivity page = (SettingsPageActivity) first;
                    String account = (String) second;
                    String details = (String) third;
                    if (!page.isFinishing()) {
                        page.showExternalAccountDialog(account, details);
                    }
                    return;
                }
            // Reports an import: a null message is replaced by the toast_added text, e.g.
            // addedCount 3 formats it with 3; the screen is redrawn, and a DelayedTask for the
            // holder is posted 400 ms later only when the pingOnRefresh key is present.
            case 15:
                {
                    ColorAnimator holder = (ColorAnimator) first;
                    String message = (String) second;
                    ImportResult result = (ImportResult) third;
                    MainActivity activity = (MainActivity) holder.activity;
                    if (message == null) {
                        message = activity.getString(R.string.toast_added, Integer.valueOf(result.addedCount));
                    }
                    UiUtils.showToast(activity, message);
                    activity.renderCurrentScreen();
                    if (activity.getSettings().hasSubscriptionKey("pingOnRefresh")) {
                        activity.handler.postDelayed(new DelayedTask(0, holder), 400L);
                    }
                    return;
                }
            // Starts a RefreshCommandTask on a background thread named example-refresh-command
            // with the items, holder and the command's doneAt time, only while the holder's
            // activity is alive.
            case 16:
                {
                    CallbackDispatcher2 dispatcher = (CallbackDispatcher2) first;
                    ArrayList items = (ArrayList) second;
                    long value = ((RefreshCommand) third).doneAt;
                    ColorAnimator holder = (ColorAnimator) dispatcher.target;
                    Activity activity = (MainActivity) holder.activity;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        BackgroundExecutor.runInThread("example-refresh-command",
                                new RefreshCommandTask(items, holder, value), 23);
                    }
                    return;
                }
            // Installs an update and reports to the activity's main handler; every path cancels
            // the notification first, then posts one follow-up task.
            case 17:
                {
                    UpdateActivity activity = (UpdateActivity) first;
                    Handler handler = activity.mainHandler;
                    UpdateInfo info = (UpdateInfo) second;
                    NotificationHelper notification = (NotificationHelper) third;
                    try {
                        // Lets the checked exception be caught below; installUpdate declares no throws
                        if (false) {
                            throw (CancelledException) null;
                        }
                        boolean installed = AppUpdater.installUpdate(activity, info,
                                new MultiTypeHolder(activity, 1, notification));
                        notification.cancelNotification();
                        // UiStateTask action 5 turns installed into READY, or into AVAILABLE with
                        // a permission message when false.
                        handler.post(new UiStateTask(5, activity, installed));
                    } catch (CancelledException e) {
                        notification.cancelNotification();
                        handler.post(new UpdateCancelledTask(activity, 0));
                    } catch (Exception e) {
                        notification.cancelNotification();
                        CrashReporter.submit(activity, "update-failed", e.toString(), "", "", DefaultAccountList.EMPTY, null);
                        handler.post(new TaskRunnable(activity, 11, e));
                    }
                    return;
                }
            // Place lookup: sends the network name and each subscription item's url, with edition
            // and telemetryUrl meta that default to empty, to the core bridge as place:get.
            default:
                {
                    Context context = (Context) first;
                    String network = (String) second;
                    ActionRunner onChanged = (ActionRunner) third;
                    JSONObject response = null;
                    try {
                        JSONArray items = new JSONArray();
                        ArrayList list = new SettingsManager(context).getSubscriptionItems();
                        int size = list.size();
                        int index = 0;
                        while (index < size) {
                            Object entry = list.get(index);
                            index++;
                            SubscriptionItem item = (SubscriptionItem) entry;
                            JSONObject meta = new JSONObject().put("edition", item.meta.optString("edition", ""))
                                    .put("telemetryUrl", item.meta.optString("telemetryUrl", ""));
                            items.put(new JSONObject().put("url", item.url).put("meta", meta));
                        }
                        JSONObject request = new JSONObject().put("network", network).put("items", items);
                        response = VeliusCoreBridge.callJson(context, "place:get", request);
                    } catch (Exception | LinkageError e) {}
                    LanguageTracker.network = network;
                    // The next check time comes from nextMs, or 60000 ms when absent or on
                    // failure; e.g. nextMs 30000 at time t schedules t+30000. The checking flag is
                    // cleared on every path.
                    LanguageTracker.nextCheckAt = System.currentTimeMillis()
                            + (response != null ? response.optLong("nextMs", 60000L) : 60000L);
                    LanguageTracker.checking = false;
                    if (response != null) {
                        JSONObject place = response.optJSONObject("place");
                        if (place != null) {
                            PlaceInfo info = new PlaceInfo(place.optString("country"),
                                    place.optString("countryName"),
                                    place.optString("operator"),
                                    place.optString("ip"));
                            // The place is stored every time, but onChanged is posted to the
                            // tracker's handler only when it differs from the previous PlaceInfo
                            // by equals, so a repeated result triggers nothing.
                            boolean unchanged = info.equals(LanguageTracker.currentPlace);
                            LanguageTracker.currentPlace = info;
                            if (!unchanged) {
                                LanguageTracker.handler.post(onChanged);
                            }
                        }
                    }
                    return;
                }
        }
    }
}
