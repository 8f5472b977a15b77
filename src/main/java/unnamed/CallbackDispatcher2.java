/*
 * One class serves several callback interfaces. The kind number given at construction picks the
 * behaviour, and the shared target is cast to the type that kind expects. Activity results go to
 * the logs, move, onboarding or settings screen. Update-state reports go to the onboarding update
 * flow, an animator holder or an update notifier, and status reports go to the geo-routing screen.
 * A target that does not match its kind fails with ClassCastException when the callback arrives.
 * Update and status callbacks pass their work to a handler or to runOnUiThread instead of running
 * it in place.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;


import com.journeyapps.barcodescanner.ScanIntentResult;
import com.dordarex.client.R;
import com.dordarex.client.ui.GeoRoutingActivity;
import com.dordarex.client.ui.LogsActivity;
import com.dordarex.client.ui.MainActivity;
import com.dordarex.client.ui.MoveActivity;
import com.dordarex.client.ui.OnboardActivity;
import com.dordarex.client.ui.SettingsPageActivity;

import java.io.File;

public final class CallbackDispatcher2 implements UpdateCallback, StatusListener, ActivityResultCallback, GeoUpdateCallback {
    public final int kind;
    public final Object target;

    /**
     * kind selects the branch in every callback method, and target must be of the type that branch
     * casts to.
     */
    public CallbackDispatcher2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Every kind does the same thing: obj goes to target as a Callback. A target of any other
     * type throws ClassCastException.
     */
    public void forward(Object obj) {
        int i = this.kind;
        Callback target = (Callback) this.target;

        switch (i) {
            case 2:
                target.invoke(obj);
                return;
            case 3:
                target.invoke(obj);
                return;
            case 4:
                target.invoke(obj);
                return;
            default:
                target.invoke(obj);
                return;
        }
    }

    /**
     * Kind 8 expects a Uri for the logs screen, 9 and the default expect a LaunchResult for the
     * move and settings screens, and 10 expects a barcode scan result for onboarding.
     */
    @Override
    public void onResult(Object obj) {
        int i = this.kind;
        Object target = this.target;
        String scanned = null;

        switch (i) {
            case 8: {
                LogsActivity logsActivity = (LogsActivity) target;
                Uri uri = (Uri) obj;
                // A null Uri is ignored. Otherwise a task is launched in the activity's lifecycle
                // scope with the application context and the Uri.
                if (uri != null) {
                    Context applicationContext = logsActivity.getApplicationContext();
                    CoroutineLauncher.launch(LifecycleScopes.scopeOf(logsActivity), null, new AccountWatchTask(logsActivity, applicationContext, uri, null, 3), 3);
                    return;
                }
                return;
            }
            case 9: {
                MoveActivity moveActivity = (MoveActivity) target;
                LaunchResult result = (LaunchResult) obj;
                // getClass throws NullPointerException on a null result before any file or view is
                // touched.
                result.getClass();
                try {
                    // The cached handover file is deleted before the result code is checked, on
                    // success and failure alike, and any exception from the delete is swallowed.
                    new File(new File(moveActivity.getCacheDir(), "handover"), "handover.json").delete();
                } catch (Exception unused) {
                }
                // contentShown is reset on both paths, before the success or failure branch runs.
                moveActivity.contentShown = false;
                // On success the moved flag is stored before the content is
                // redrawn and the launch intent is started.
                if (result.resultCode == Activity.RESULT_OK) {
                    moveActivity.getSharedPreferences("velius_move", Context.MODE_PRIVATE).edit().putBoolean("moved", true).apply();
                    moveActivity.renderContent();
                    // getLaunchIntentForPackage returns null when no launchable activity matches,
                    // and then nothing is started. The two flags make the started activity begin a
                    // fresh task, replacing the current one.
                    Intent launchIntentForPackage = moveActivity.getPackageManager().getLaunchIntentForPackage("");
                    if (launchIntentForPackage != null) {
                        launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        try {
                            moveActivity.startActivity(launchIntentForPackage);
                        } catch (ActivityNotFoundException unused2) {
                        }
                    }
                } else {
                    // On failure the action button is re-enabled and the status view is shown with
                    // the failure text. A view that was never assigned stops the method through
                    // throwUninitialized.
                    TextView textView = moveActivity.actionButton;
                    if (textView == null) {
                        ColorMath.throwUninitialized("action");
                        throw null;
                    }
                    textView.setEnabled(true);
                    View view = moveActivity.statusView;
                    if (view == null) {
                        ColorMath.throwUninitialized("status");
                        throw null;
                    }
                    view.setVisibility(View.VISIBLE);
                    TextView textView2 = moveActivity.statusView;
                    if (textView2 == null) {
                        ColorMath.throwUninitialized("status");
                        throw null;
                    }
                    textView2.setText(R.string.move_failed);
                    return;
                }
                return;
            }
            case 10: {
                OnboardActivity onboardActivity = (OnboardActivity) target;
                ScanIntentResult scanIntentResult = (ScanIntentResult) obj;
                if (scanIntentResult != null) {
                    String contents = scanIntentResult.getContents();
                    // Scanned contents are trimmed. A null result, null contents or an empty
                    // string after trimming leave the screen untouched.
                    scanned = contents != null ? StringUtils.trim(contents).toString() : null;
                }
                if (scanned != null && scanned.length() != 0) {
                    onboardActivity.connectDevice(scanned);
                    return;
                }
                return;
            }
            default: {
                SettingsPageActivity settingsPageActivity = (SettingsPageActivity) target;
                LaunchResult launchResult = (LaunchResult) obj;
                launchResult.getClass();
                // Only an OK result clears the cached account data, the failure flag and the
                // content view's page tag before the page is rendered again. Rendering is skipped
                // if the activity is already finishing.
                if (launchResult.resultCode == Activity.RESULT_OK) {
                    settingsPageActivity.accountInfo = null;
                    settingsPageActivity.accountLoadFailed = false;
                    View view2 = settingsPageActivity.contentLayout;
                    if (view2 == null) {
                        ColorMath.throwUninitialized("content");
                        throw null;
                    }
                    view2.setTag(R.id.page_content, null);
                    if (settingsPageActivity.isFinishing()) {
                        return;
                    }
                    settingsPageActivity.renderPage();
                    return;
                }
                return;
            }
        }
    }

    /**
     * Kind 0 runs the onboarding update flow, and kind 6 posts an animator task to the main
     * activity's handler. Any other kind posts a task carrying the update info to the notifier
     * activity's handler.
     */
    @Override
    public void onUpdateState(UpdateInfo info) {
        boolean ready = true;
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0: {
                OnboardingHelper updateFlow = (OnboardingHelper) target;
                // Nothing happens unless an update is available and AppUpdater reports that
                // version as ready.
                if (info.available && AppUpdater.isNewerReady(updateFlow.activity, info.version)) {
                    boolean isDownloaded = AppUpdater.isDownloaded(updateFlow.activity, info);
                    // A downloaded update is first tried silently, and success ends the flow here.
                    if (isDownloaded && SilentUpdater.tryUpdate(updateFlow.activity, info)) {
                        return;
                    }
                    // ready stays true when the update is downloaded or preparation succeeds.
                    // updateBlocked stores the opposite.
                    if (!isDownloaded && !AppUpdater.tryPrepareUpdate(updateFlow.activity)) {
                        ready = false;
                    }
                    updateFlow.updateBlocked = !ready;
                    // Example: if the update was not downloaded and preparation fails, ready is
                    // false and updateBlocked is true. The required-update silent attempt is then
                    // skipped, and the prompt receives ready false.
                    boolean isUpdateRequired = AppUpdater.isUpdateRequired(updateFlow.activity);
                    if (ready && isUpdateRequired && SilentUpdater.tryUpdate(updateFlow.activity, info)) {
                        return;
                    }
                    // Every path that reaches this line posts a prompt task carrying ready, the
                    // flow, the info and the required flag.
                    updateFlow.activity.handler.post(new UpdatePromptTask(ready, updateFlow, info, isUpdateRequired));
                    return;
                }
                return;
            }
            case 6: {
                AnimatorHolder animatorHolder = (AnimatorHolder) target;
                ((MainActivity) animatorHolder.activity).handler.post(new AnimatorHolderTask(animatorHolder, 1));
                return;
            }
            default: {
                UpdateNotifier updateNotifier = (UpdateNotifier) target;
                updateNotifier.activity.handler.post(new TaskRunnable(info, 6, updateNotifier));
                return;
            }
        }
    }

    /**
     * Ignores kind and always casts the target to GeoRoutingActivity, passing the code and message
     * to a runnable on the UI thread.
     */
    @Override
    public void onStatus(int i, String str) {
        GeoRoutingActivity geoRoutingActivity = (GeoRoutingActivity) this.target;
        geoRoutingActivity.runOnUiThread(new ActionRunnable2(str, geoRoutingActivity, i, 3));
    }
}
