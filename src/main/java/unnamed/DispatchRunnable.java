/*
 * Runs one short action per instance, chosen by an integer type from 0 to 28, with any other value
 * reporting a network change. Each case casts the two stored objects to the types it expects: lock
 * as the target or owner and payload as the argument. The creator must therefore pair the type
 * with matching objects, or a ClassCastException follows. The actions cover result and error
 * delivery to callbacks, chaining on a serial executor, small view updates, and handing background
 * work to threads or executors. They also cover timed retries through the activity's handler.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.journeyapps.barcodescanner.camera.CameraInstance;
import com.journeyapps.barcodescanner.camera.CameraParametersCallback;
import com.dordarex.client.R;
import com.dordarex.client.ui.GeoRoutingActivity;
import com.dordarex.client.ui.HotspotActivity;
import com.dordarex.client.ui.MainActivity;
import com.dordarex.client.ui.MoveActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object lock;
    public final Object payload;

    public DispatchRunnable(Object lock, int type, Object payload) {
        this.type = type;
        this.lock = lock;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ActivityUtil.showText((Activity) this.lock, (String) this.payload);
                return;
            case 1: {
                // The finally calls scheduleNext after every task, whether it returns or throws,
                // so one failure does not keep the executor from moving on.
                SerialExecutor serialExecutor = (SerialExecutor) this.lock;
                Runnable runnable = (Runnable) this.payload;
                try {
                    runnable.run();
                    return;
                } finally {
                    serialExecutor.scheduleNext();
                }
            }
            case 2:
                CameraInstance.d((CameraInstance) this.lock, (CameraParametersCallback) this.payload);
                return;
            case 3: {
                ResultRelay relay = (ResultRelay) this.lock;
                ResultData result = (ResultData) this.payload;
                // The result is not delivered here; it is wrapped with the relay in a ResultTask
                // and handed to the relay's dispatcher.
                relay.dispatcher.dispatch(new ResultTask(result, relay));
                return;
            }
            case 4: {
                ResultHolder resultHolder = (ResultHolder) this.lock;
                ScanOutcome scanResult = (ScanOutcome) this.payload;
                resultHolder.callback().onResult(scanResult);
                return;
            }
            case 5: {
                ResultHolder resultHolder = (ResultHolder) this.lock;
                ErrorWrapper errorWrapper = (ErrorWrapper) this.payload;
                // Only the wrapped value reaches onError, not the wrapper itself.
                resultHolder.callback().onError(errorWrapper.value);
                return;
            }
            case 6: {
                ResultHolder resultHolder = (ResultHolder) this.lock;
                GetCredentialExceptionType exceptionType = (GetCredentialExceptionType) this.payload;
                resultHolder.callback().onError(exceptionType);
                return;
            }
            case 7:
                ((ResultCallback4) this.lock).onError(this.payload);
                return;
            case 8: {
                CancellableRequest cancellableRequest = (CancellableRequest) this.lock;
                RequestFailure failure = (RequestFailure) this.payload;
                // An unset callback goes to ColorMath.throwUninitialized with its name. The throw
                // null after it keeps the branch from falling through.
                ResultCallback4 callback = cancellableRequest.callback;
                if (callback != null) {
                    callback.onError(failure);
                    return;
                } else {
                    ColorMath.throwUninitialized("callback");
                    throw null;
                }
            }
            case 9: {
                CancellableRequest cancellableRequest = (CancellableRequest) this.lock;
                RequestSuccess success = (RequestSuccess) this.payload;
                ResultCallback4 callback = cancellableRequest.callback;
                if (callback != null) {
                    callback.onResult(success);
                    return;
                } else {
                    ColorMath.throwUninitialized("callback");
                    throw null;
                }
            }
            case 10:
                ((ResultCallback4) this.lock).onError(((ErrorWrapper) this.payload).value);
                return;
            case 11:
                ((ResultCallback4) this.lock).onError(new ReporterException(((Exception) this.payload).getMessage()));
                return;
            case 12: {
                View view = (View) this.lock;
                FirstDrawListener drawListener = (FirstDrawListener) this.payload;
                // Removing a listener from an observer that is no longer alive throws, so the
                // check comes first and a dead observer is left alone.
                if (view.getViewTreeObserver().isAlive()) {
                    view.getViewTreeObserver().removeOnDrawListener(drawListener);
                    return;
                }
                return;
            }
            case 13:
                ((Callback) this.lock).onResult((DownloadState) this.payload);
                return;
            case 14:
                ((ActionCallback) this.lock).apply2((ArrayList) this.payload);
                return;
            case 15: {
                Context context = (Context) this.lock;
                GeoRoutingActivity activity = (GeoRoutingActivity) this.payload;
                int index = GeoRoutingActivity.STATE_IDLE;
                String string;
                try {
                    context.getClass();
                    CopyOnWriteArrayList listeners = AccountRegistry.listeners;
                    // The RPC result picks one of three texts. A non-empty message always means
                    // failure. Without one, the changed flag chooses updated or fresh; for
                    // example, {"changed":true} gives the updated text.
                    JSONObject response = AccountRegistry.callRpc(context, "account:routing-refresh");
                    String optString = response.optString("message");
                    optString.getClass();
                    if (optString.length() > 0) {
                        string = activity.getString(R.string.route_server_failed, response.optString("message"));
                    } else if (response.optBoolean("changed")) {
                        string = activity.getString(R.string.route_server_updated);
                    } else {
                        string = activity.getString(R.string.route_server_fresh);
                    }
                } catch (Exception e) {
                    String message = e.getMessage();
                    // A null exception message becomes empty so the failed text can still be
                    // formatted.
                    if (message == null) {
                        message = "";
                    }
                    string = activity.getString(R.string.route_server_failed, message);
                }
                string.getClass();
                // The text is posted with runOnUiThread so the message task runs on the UI thread
                // whatever thread ran this case.
                activity.runOnUiThread(new MessageTask(activity, string, 2));
                return;
            }
            case 16: {
                View anchor = (View) this.lock;
                View indicator = (View) this.payload;
                int width = anchor.getWidth();
                ViewGroup.LayoutParams layoutParams = indicator.getLayoutParams();
                // Layout params are written only when the width differs. Example: anchor 120 px
                // wide, indicator 80 px. The indicator becomes 120 px, then slides over 300 ms to
                // the anchor's left edge.
                if (layoutParams.width != width) {
                    layoutParams.width = width;
                    indicator.setLayoutParams(layoutParams);
                }
                indicator.animate().translationX((float) anchor.getLeft()).setDuration(300).setInterpolator(UiUtils.standardInterpolator).start();
                return;
            }
            case 17: {
                PingController pingController = (PingController) this.lock;
                View view = (View) this.payload;
                ScrollSyncHelper.attach(view);
                return;
            }
            case 18:
                ((PingController) this.lock).showPingFailed((TextView) this.payload);
                return;
            case 19: {
                RouteCardBinder routeCardBinder = (RouteCardBinder) this.lock;
                Boolean bool = (Boolean) this.payload;
                Context context = (MainActivity) routeCardBinder.ctx;
                // The Boolean becomes "true", "false" or "null". A check starts only when none is
                // running and either this text differs from the last network or nextCheckAt has
                // passed. Setting checking before execute makes a second call in between do
                // nothing.
                String valueOf = String.valueOf(bool);
                ActionRunner actionRunner = new ActionRunner(13, routeCardBinder);
                ExecutorService executorService = LanguageTracker.executor;
                if (!LanguageTracker.checking) {
                    if (!valueOf.equals(LanguageTracker.network) || System.currentTimeMillis() >= LanguageTracker.nextCheckAt) {
                        LanguageTracker.checking = true;
                        Context applicationContext = context.getApplicationContext();
                        LanguageTracker.executor.execute(new TaskRunner2(applicationContext, valueOf, actionRunner, 18));
                        return;
                    }
                    return;
                }
                return;
            }
            case 20: {
                TextView textView = (TextView) this.lock;
                TextView moreView = (TextView) this.payload;
                Layout layout = textView.getLayout();
                int visibility = 8;
                // The more view turns VISIBLE (0) only when the last laid-out line has ellipsized
                // characters. With no layout yet or no lines it stays GONE (8).
                if (layout != null && layout.getLineCount() > 0 && layout.getEllipsisCount(layout.getLineCount() - 1) > 0) {
                    visibility = 0;
                }
                moreView.setVisibility(visibility);
                return;
            }
            case 21: {
                EditText editText = (EditText) this.lock;
                HotspotActivity hotspotActivity = (HotspotActivity) this.payload;
                int flags = HotspotActivity.NO_FLAGS;
                // When the trimmed text does not parse and the result is null, the port keeps its
                // old value. The status is refreshed either way.
                Number number = IntParser.parse(StringUtils.trim(editText.getText().toString()).toString());
                if (number != null) {
                    hotspotActivity.getSettings().setSocksPort(number.intValue());
                }
                hotspotActivity.refreshStatus();
                return;
            }
            case 22: {
                MainActivity mainActivity = (MainActivity) this.lock;
                List list = (List) this.payload;
                // The queued runnables run in list order, and only while the activity is started
                // and neither finishing nor destroyed; otherwise none of them run here.
                if (mainActivity.started && !mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                    for (Runnable runnable : (List<Runnable>) list) {
                        runnable.run();
                    }
                    return;
                }
                return;
            }
            case 23: {
                MainActivity mainActivity = (MainActivity) this.lock;
                String link = (String) this.payload;
                int flags = MainActivity.DEFAULT_FLAG;
                ActionCallback actionCallback = new ActionCallback(mainActivity, link, 1);
                // An invalid link goes straight to the callback with null. A valid one is parsed
                // on a daemon thread, which gets a main-looper handler to post its result back
                // with.
                if (!LinkChecker.isLinkValid(link)) {
                    actionCallback.apply2(null);
                    return;
                }
                Context applicationContext = mainActivity.getApplicationContext();
                Handler handler = new Handler(Looper.getMainLooper());
                Thread thread = new Thread(new LinkParseTask(applicationContext, link, handler, mainActivity, actionCallback), "nimbra-link");
                thread.setDaemon(true);
                thread.start();
                return;
            }
            case 24:
                ((MainActivity) this.lock).getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener((DrawListener) this.payload);
                return;
            case 25: {
                MainActivity mainActivity = (MainActivity) this.lock;
                ActionTask2 actionTask2 = (ActionTask2) this.payload;
                View homeScreen = mainActivity.homeScreen;
                // The tour shows once the home screen exists and is ready and the tourSeen setting
                // is absent. Otherwise, while started and unseen, this task reposts itself every
                // 500 ms. The post-increment of retryCount allows 600 reposts, about five minutes.
                if (mainActivity.started && MainActivity.isHomeReady(mainActivity) && !mainActivity.getSettings().hasSetting("app.tourSeen") && homeScreen != null) {
                    PathInterpolator pathInterpolator = Counter.easeInterpolator;
                    TourOverlay.show(mainActivity, homeScreen);
                    return;
                } else if (mainActivity.started && !mainActivity.getSettings().hasSetting("app.tourSeen") && mainActivity.retryCount++ < 600) {
                    mainActivity.handler.postDelayed(actionTask2, 500);
                    return;
                } else {
                    return;
                }
            }
            case 26: {
                MoveActivity moveActivity = (MoveActivity) this.lock;
                Exception exc = (Exception) this.payload;
                // The button is re-enabled with the install label. The status shows the generic
                // update_failed text for an IOException or a null or blank message, otherwise the
                // exception's own message. Example: a message "Disk full" from a non-IO exception
                // is shown as is.
                moveActivity.contentShown = false;
                TextView actionButton = moveActivity.actionButton;
                if (actionButton != null) {
                    actionButton.setEnabled(true);
                    TextView actionLabel = moveActivity.actionButton;
                    if (actionLabel != null) {
                        actionLabel.setText(R.string.move_install);
                        TextView statusView = moveActivity.statusView;
                        if (statusView != null) {
                            String statusText = (exc instanceof IOException) || exc.getMessage() == null || StringUtils.isBlank(exc.getMessage()) ? moveActivity.getString(R.string.update_failed) : exc.getMessage();
                            statusView.setText(statusText);
                            return;
                        } else {
                            ColorMath.throwUninitialized("status");
                            throw null;
                        }
                    } else {
                        ColorMath.throwUninitialized("action");
                        throw null;
                    }
                } else {
                    ColorMath.throwUninitialized("action");
                    throw null;
                }
            }
            case 27: {
                NestedScrollView nestedScrollView = (NestedScrollView) this.lock;
                int height = ((LinearLayout) this.payload).getHeight();
                // Both arguments are target minus current: x goes to 0 and y to the layout's
                // height. For example, a height of 900 with scrollY 200 gives 700.
                nestedScrollView.v(0 - nestedScrollView.getScrollX(), height - nestedScrollView.getScrollY(), false);
                return;
            }
            case 28: {
                Activity activity = (Activity) this.lock;
                ActionTask3 actionTask3 = (ActionTask3) this.payload;
                List candidates = TierManager.candidates;
                // The tier is saved as -1, and the action task is reached through the
                // TierResultCallback wrapping it.
                TierManager.saveTier(activity, -1, new TierResultCallback(actionTask3, 1));
                return;
            }
            default:
                ((NetworkMonitor) this.lock).listener.onNetworkChanged((Network) this.payload);
                return;
        }
    }
}
