/*
 * Runs one of several tasks chosen by kind, reading four untyped slots whose types and meaning
 * change from case to case, so a caller must fill them in the layout that its case casts. Kind 0
 * formats an update message for a callback. Kind 1 is a one-shot link open that reposts itself as
 * kind 2 on the main handler. Kind 3 starts a looping animation, 4 reacts to changed rule flags, 5
 * and 6 show and approve a QR login, 7 applies a row state, 8 adds an external account key, and
 * any other kind finishes a subscription add. Kinds 6 and 8 make their registry calls on whatever
 * thread runs them and post the outcome back through runOnUiThread.
 */
package unnamed;

import com.dordarex.client.core.VeliusVpnService;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordarex.client.R;
import com.dordarex.client.model.SubscriptionItem;
import com.dordarex.client.ui.MainActivity;
import com.dordarex.client.ui.QrLoginActivity;
import com.dordarex.client.ui.SettingsPageActivity;
import com.dordarex.client.ui.SubscriptionConfigActivity;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class ActionRunnable implements Runnable {
    // Selects which task run() performs
    public final int kind;
    /**
     * Each case casts these slots to its own types, so an instance built with the wrong objects
     * for its kind fails with ClassCastException when run.
     */
    public final Object primary;
    public final Object secondary;
    public final Object extra;
    public final Object label;

    /**
     * Unlike the constructor below, the third argument goes to label and the fourth to extra; case
     * 1 relies on this when it reposts with a null label.
     */
    public ActionRunnable(Object primary, Context secondary, String label, Object extra, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.label = label;
        this.extra = extra;
    }

    public ActionRunnable(Object primary, Object secondary, Object extra, Object label, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.extra = extra;
        this.label = label;
    }

    /**
     * Fixes kind to 8 and stores the URI string in label, the key link holder in secondary and the
     * result view id in extra, matching how case 8 reads them.
     */
    public ActionRunnable(SettingsPageActivity settingsPageActivity, String str, KeyLinkAction refreshTaskHolder, String str2) {
        this.kind = 8;
        this.primary = settingsPageActivity;
        this.label = str;
        this.secondary = refreshTaskHolder;
        this.extra = str2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Picks the new-version text only when the info is marked available and
            // AppUpdater.isNewerReady agrees for that version, and the no-update text otherwise.
            // Both embed the web URL from label, and either one goes to the callback.
            case 0: {
                Callback stringCallback = (Callback)this.primary;
                UpdateInfo updateState = (UpdateInfo)this.secondary;
                ContextHolder contextHolder = (ContextHolder)this.extra;
                String str = "";
                String updateWebUrl = ((String)this.label);
                if (updateState.available && (AppUpdater.isNewerReady(contextHolder.activity, updateState.version))) {
                    String string = contextHolder.activity.getString(R.string.nano_update_new, new Object[]{updateState.version, updateWebUrl});
                    // getClass() only forces a NullPointerException if the string is null; the
                    // returned value is unused.
                    string.getClass();
                    str = string;
                } else {
                    str = contextHolder.activity.getString(R.string.nano_update_none, new Object[]{updateWebUrl});
                    str.getClass();
                }
                stringCallback.onResult(str);
                break;
            }
            case 1: {
                AtomicBoolean atomicBoolean = (AtomicBoolean)this.primary;
                Task resolver = (Task)this.secondary;
                Activity activity = (Activity)this.extra;
                String title = (String)this.label;
                // compareAndSet lets only the first run that finds the flag false go on, so any
                // later run sharing the same AtomicBoolean does nothing and the link opens at most
                // once per flag.
                if (atomicBoolean.compareAndSet(false, true)) {
                    // Built with the Context constructor, so null lands in label and title in
                    // extra; case 2 then sees a null url and opens title instead.
                    CabinetLinkOpener.mainHandler.post(new ActionRunnable(resolver, activity, null, title, 2));
                }
                break;
            }
            case 2: {
                Task resolver = (Task)this.primary;
                Activity activity = (Activity)this.secondary;
                String url = (String)this.label;
                String title = (String)this.extra;
                // The in-progress flag is cleared before the activity check, so it is reset even
                // when the activity is finishing and nothing opens.
                CabinetLinkOpener.openingInProgress.set(false);
                resolver.invoke();
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (url == null) {
                        url = title;
                    }
                    CabinetLinkOpener.openUrl(activity, url);
                }
                break;
            }
            case 3: {
                View view = (View)this.primary;
                View knob = (View)this.secondary;
                AnimatorHolder animatorHolder = (AnimatorHolder)this.extra;
                View ghost = (View)this.label;
                int trackWidth = view.getWidth();
                // Starts only when the track is laid out (width not zero), the knob is visible and
                // no animator is stored yet, so repeated posts never stack a second loop.
                if ((trackWidth != 0) && (knob.getVisibility() == View.VISIBLE) && (((ValueAnimator)animatorHolder.animator) == null)) {
                    // The ghost strip is 38% of the track: a 300 px track gives roundToInt(114.0)
                    // = 114 px.
                    int ghostWidth = FloatUtils.roundToInt(0.38F * (float)trackWidth);
                    ViewGroup.LayoutParams layoutParams = ghost.getLayoutParams();
                    // Layout params are reassigned only when the width changes, which avoids
                    // requesting a layout on every run.
                    if (layoutParams.width != ghostWidth) {
                        layoutParams.width = ghostWidth;
                        ghost.setLayoutParams(layoutParams);
                    }
                    // With system animations off, nothing is stored in the holder, so a later run
                    // can try again.
                    if (ValueAnimator.areAnimatorsEnabled()) {
                        // Sweeps from fully left of the track (-114 in the 300 px example) to its
                        // right edge (300), so the strip enters and leaves out of view.
                        ValueAnimator anim = ValueAnimator.ofFloat(new float[]{-(float)ghostWidth, trackWidth});
                        anim.setDuration(1800);
                        // -1 is ValueAnimator.INFINITE, so the 1800 ms sweep repeats without end.
                        anim.setRepeatCount(-1);
                        anim.setInterpolator(new AccelerateDecelerateInterpolator());
                        anim.addUpdateListener(new ViewAnimationListener(ghost, 2));
                        anim.start();
                        animatorHolder.animator = anim;
                        break;
                    }
                }
                break;
            }
            case 4: {
                ArrayList previous = (ArrayList)this.primary;
                ArrayList snapshot = (ArrayList)this.secondary;
                VpnModeController controller = (VpnModeController)this.extra;
                String mode = (String)this.label;
                // Rebuilds the flags in the same order as previous, one isRuleEnabled result per
                // subscription id for this mode.
                ArrayList current = new ArrayList(CollectionUtils2.sizeOrDefault(previous, 10));
                for (Object item : previous) {
                    SubscriptionItem sub = (SubscriptionItem)item;
                    current.add(((MainActivity) controller.host).getSettings().isRuleEnabled(mode, sub.id));
                }
                // ArrayList.equals compares the size and each element in order, so one flipped
                // flag triggers the redraw, while identical lists leave the screen untouched.
                if (!current.equals(snapshot)) {
                    MainActivity mainActivity = (MainActivity) controller.host;
                    mainActivity.renderCurrentScreen();
                    // START is sent to the VPN service only when the edited mode is the current
                    // one and the stored state is active; otherwise the redraw alone is done.
                    if (!mode.equals(controller.currentMode()) || !mainActivity.getStateStore().currentState().active) {
                        break;
                    }
                    VeliusVpnService.Companion.send(mainActivity, "com.dordarex.client.action.START");
                }
                break;
            }
            case 5: {
                DialogState dialogState = (DialogState)this.primary;
                QrLoginActivity screen = (QrLoginActivity)this.secondary;
                Object app = this.extra;
                String sessionId = (String)this.label;
                // Returns early when the sheet was already handled or the screen is closing, so a
                // result that arrives late builds no dialog.
                if (dialogState.dismissed || screen.isFinishing()) break;
                // The flag is set before dismissing, so a second delivery of a result stops at the
                // check above.
                dialogState.dismissed = true;
                dialogState.sheet.dismiss2();
                // app holds either a Failure or a QrDeviceInfo, and only the latter builds the
                // approval sheet.
                if (!(app instanceof Failure)) {
                    QrDeviceInfo data = (QrDeviceInfo)app;
                    SheetMenu bsd = new SheetMenu(screen);
                    bsd.addSimpleHeader(screen.getString(R.string.qr_login_title), null);
                    DialogState dialogState2 = new DialogState(bsd);
                    LinearLayout linearLayout = new LinearLayout(screen);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                    linearLayout.setBackgroundResource(R.drawable.home_group);
                    linearLayout.setElevation(screen.getResources().getDimension(R.dimen.home_elev));
                    linearLayout.setOutlineAmbientShadowColor(screen.getColor(R.color.home_shadow_ambient));
                    linearLayout.setOutlineSpotShadowColor(screen.getColor(R.color.home_shadow_spot));
                    linearLayout.setPadding(screen.toDp(14), screen.toDp(13), screen.toDp(14), screen.toDp(13));
                    linearLayout.setMinimumHeight(screen.toDp(72));
                    String deviceType = data.deviceType;
                    String model = data.model;
                    // Type and model are lowercased with Locale.ROOT so the icon choice does not
                    // change with the device language.
                    String brandModel = (deviceType + " " + model).toLowerCase(Locale.ROOT);
                    brandModel.getClass();
                    // first is used as the icon drawable and second as a Tone that supplies the
                    // tile background color and the icon tint.
                    ChatTurn chatTurn = DeviceHelpers.iconForPlatform(brandModel);
                    int intValue = ((Number)chatTurn.first).intValue();
                    Tone tone = (Tone)chatTurn.second;
                    FrameLayout frameLayout = new FrameLayout(screen);
                    frameLayout.setBackgroundResource(R.drawable.account_device_tile);
                    frameLayout.setBackgroundTintList(ColorStateList.valueOf(screen.getColor(tone.backgroundColorRes)));
                    ImageView imageView = new ImageView(screen);
                    imageView.setImageResource(intValue);
                    imageView.setColorFilter(screen.getColor(tone.colorRes));
                    frameLayout.addView(imageView, new FrameLayout.LayoutParams(screen.toDp(22), screen.toDp(22), Gravity.CENTER));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screen.toDp(44), screen.toDp(44));
                    layoutParams.setMarginEnd(screen.toDp(14));
                    linearLayout.addView(frameLayout, layoutParams);
                    LinearLayout linearLayout2 = new LinearLayout(screen);
                    linearLayout2.setOrientation(LinearLayout.VERTICAL);
                    TextView textView = new TextView(screen);
                    textView.setTextAppearance(R.style.Home_Text);
                    textView.setTextSize(16.0f);
                    textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                    textView.setMaxLines(2);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    // The title falls back from name to model to device type to the unnamed
                    // string; with name and model empty and type "tablet", the title is "tablet".
                    String customLabel = data.name;
                    if (customLabel.length() == 0) {
                        customLabel = model.length() != 0 ? model : deviceType;
                    }
                    if (customLabel.length() == 0) {
                        customLabel = screen.getString(R.string.qr_login_unnamed);
                        customLabel.getClass();
                    }
                    textView.setText(customLabel);
                    linearLayout2.addView(textView);
                    ArrayList arrayList = new ArrayList();
                    // The meta text joins the model (or the device type when the model is empty)
                    // with platform and version using a middle dot: model "M1", platform
                    // "Android", version "14" gives "M1 · Android 14".
                    if (model.length() == 0) {
                        model = deviceType;
                    }
                    if (model.length() > 0) {
                        arrayList.add(model);
                    }
                    Iterable platformInfo = Collections2.listOf(new String[]{data.platform, data.platformVersion});
                    ArrayList arrayList2 = new ArrayList();
                    // Empty platform parts are dropped first, so a missing version leaves no
                    // trailing space and an all-empty pair adds nothing.
                    for (Object item : platformInfo) {
                        String value = (String)item;
                        if (value.length() > 0) {
                            arrayList2.add(item);
                        }
                    }
                    String version = CollectionUtils.joinToString(arrayList2, " ", null, 62);
                    if (version.length() > 0) {
                        arrayList.add(version);
                    }
                    String metaText = CollectionUtils.joinToString(arrayList, " \u00b7 ", null, 62);
                    // The second line is added only when there is text, so a card with no details
                    // shows just the title.
                    if (metaText.length() > 0) {
                        TextView textView2 = new TextView(screen);
                        textView2.setTextAppearance(R.style.Home_Text_Meta);
                        textView2.setText(metaText);
                        textView2.setMaxLines(2);
                        textView2.setEllipsize(TextUtils.TruncateAt.END);
                        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
                        layoutParams2.topMargin = screen.toDp(3);
                        linearLayout2.addView(textView2, layoutParams2);
                    }
                    // Width 0 with weight 1 gives the text column whatever room the 44 dp tile and
                    // its margin leave.
                    linearLayout.addView(linearLayout2, new LinearLayout.LayoutParams(0, -2, 1.0f));
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
                    layoutParams3.topMargin = screen.toDp(4);
                    layoutParams3.bottomMargin = screen.toDp(14);
                    linearLayout.setLayoutParams(layoutParams3);
                    ((LinearLayout)bsd.contentLayout).addView(linearLayout);
                    bsd.currentGroup = null;
                    bsd.addText(screen.getString(R.string.qr_login_text));
                    // The approve, deny and dismiss handlers all share dialogState2 and differ
                    // only by ClickAction kind 0, 1 and 2.
                    bsd.addButton(screen.getString(R.string.qr_login_approve), 0, new ClickAction(dialogState2, screen, sessionId, 0));
                    bsd.addButton(screen.getString(R.string.qr_login_deny), 2, new ClickAction(dialogState2, screen, sessionId, 1));
                    bsd.setOnDismissListener2(new ClickAction(dialogState2, screen, sessionId, 2));
                    bsd.show2();
                }
                // Any throwable carried by app is passed to showFailure.
                Throwable throwable = ResultFailure.exceptionOrNull(app);
                if (throwable != null) {
                    screen.showFailure(throwable, true);
                    break;
                }
                break;
            }
            case 6: {
                QrLoginActivity screen = (QrLoginActivity)this.primary;
                Context appContext = (Context)this.secondary;
                String sessionId = (String)this.label;
                DialogState dialogState = (DialogState)this.extra;
                Object kotlinUnit2;
                // A throwable from the approval becomes a Failure value instead of escaping run(),
                // and that value is what the UI task receives.
                try {
                    appContext.getClass();
                    AccountRegistry.approveQrLogin(appContext, sessionId, true);
                    kotlinUnit2 = KotlinUnit.INSTANCE;
                }
                catch (Throwable throwable) {
                    kotlinUnit2 = new Failure(throwable);
                }
                if (!(kotlinUnit2 instanceof Failure)) {
                    // The slot refresh runs only after a successful approval.
                    try {
                        appContext.getClass();
                        AccountRegistry.refreshSlot(appContext, "");
                    }
                    catch (Throwable ignored) {
                        // a failed refresh does not affect the approval result
                    }
                }
                Activity activity2 = screen;
                // TaskRunner2 kind 11 receives the dialog state, the screen and the approval
                // result on the UI thread.
                activity2.runOnUiThread(new TaskRunner2(dialogState, activity2, kotlinUnit2, 11));
                break;
            }
            case 7: {
                // The task is invoked on each run, so the row reflects the state at run time;
                // secondary and extra are the row views and label is the activity.
                Task state = (Task)this.primary;
                // invoke must yield a Boolean here, or the cast fails.
                HubBuilder.applyRowState((View)this.secondary,(View)this.extra,(Activity)this.label,(Boolean) state.invoke(),true);
                break;
            }
            case 8: {
                SettingsPageActivity activity = (SettingsPageActivity)this.primary;
                String uri = (String)this.label;
                KeyLinkAction task = (KeyLinkAction)this.secondary;
                String resultViewId = (String)this.extra;
                // Adds the key as an external account through the account:add-external RPC, with a
                // link built from the URI and the key link holder. On success only the returned
                // name is used, in a toast posted to the UI thread.
                try {
                    uri.getClass();
                    JSONObject jSONObject = AccountRegistry.callRpc(activity, "account:add-external", new Object[]{AccountRegistry.buildKeyLink(uri, task)});
                    String optString = jSONObject.optString("id");
                    optString.getClass();
                    String optString2 = jSONObject.optString("name");
                    optString2.getClass();
                    activity.runOnUiThread(new ToastTask(activity, optString2, 1));
                } catch (Exception exc) {
                    // Only ApiException carries a code; for any other exception the code stays
                    // null and its message is used.
                    ApiException apiException = exc instanceof ApiException ? (ApiException)exc : null;
                    String errorCode = apiException != null ? apiException.code : null;
                    String keysString = null;
                    if (errorCode != null) {
                        // hashCode picks the candidate and equals confirms it, so an unknown code,
                        // even one with a matching hash, leaves keysString null.
                        int hashCode = errorCode.hashCode();
                        if (hashCode != 348716983) {
                            if (hashCode != 561932598) {
                                if (hashCode == 664847767) {
                                    if (errorCode.equals("key_not_external")) {
                                        keysString = activity.getString(R.string.account_external_not_external);
                                    }
                                }
                            } else if (errorCode.equals("key_not_found")) {
                                keysString = activity.getString(R.string.account_external_not_found);
                            }
                        } else if (errorCode.equals("key_pending")) {
                            keysString = activity.getString(R.string.account_external_pending);
                        }
                    }
                    // Fallback order is the mapped code text, then the exception's message, then
                    // the generic failed string.
                    if (keysString == null) {
                        keysString = exc.getMessage();
                        if (keysString == null) {
                            keysString = activity.getString(R.string.account_external_failed);
                            keysString.getClass();
                        }
                    }
                    String result = keysString;
                    result.getClass();
                    // TaskRunner2 kind 14 receives the message and the result view id from extra.
                    activity.runOnUiThread(new TaskRunner2(activity, result, resultViewId, 14));
                }
                break;
            }
            // Covers kind 9 and every unlisted kind. It finishes a subscription add by clearing
            // busy and, when a subscription is given, showing a toast and rebuilding the content.
            default: {
                SubscriptionConfigActivity activity = (SubscriptionConfigActivity)this.primary;
                SubscriptionItem subscription = (SubscriptionItem)this.secondary;
                MultiTypeHolder resultView = (MultiTypeHolder)this.extra;
                String errorMsg = (String)this.label;
                // busy is cleared even when subscription is null and nothing else happens.
                activity.busy = false;
                if (subscription != null) {
                    String msg = "";
                    // A result holder takes priority over errorMsg: with three items in its
                    // primary list the toast is toast_added formatted with 3, and with neither
                    // source msg stays empty and no toast shows.
                    if (resultView != null) {
                        msg = activity.getString(R.string.toast_added, new Object[]{((ArrayList)resultView.primary).size()});
                    } else if (errorMsg != null) {
                        msg = errorMsg;
                    }
                    msg.getClass();
                    if (msg.length() != 0) {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                    activity.rebuildContent();
                }
                break;
            }
        }
    }
}
