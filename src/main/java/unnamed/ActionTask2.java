/*
 * Runs one of many unrelated deferred jobs, chosen by an integer kind, against a target object
 * that run() casts to the type that kind expects. Several kinds reschedule themselves by posting
 * this same instance again: the scroll animation each frame, the home statistics each second, the
 * tour check every 500 ms, and the refresh every five minutes. The instance therefore serves as a
 * reusable repeating task. Any Throwable from a case is rethrown unchanged, not wrapped. A target
 * that does not match its kind fails with ClassCastException.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView$SearchAutoComplete;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dordarex.client.R;
import com.dordarex.client.ui.MainActivity;

import java.io.FileOutputStream;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ActionTask2 implements Runnable {
    /**
     * Selects the branch in run(). Kinds 0 to 22 each have a case, and any other value falls to
     * the default, which cancels a Response.
     */
    public final int kind;
    /**
     * Must have the runtime type that the chosen kind's case casts it to.
     */
    public final Object target;

    public ActionTask2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds the kind-22 file-copy job. The Pair must hold the source ParcelFileDescriptor first
     * and the destination second. The second argument only picks this constructor and is not
     * stored.
     */
    public ActionTask2(Pair transport, FileTransport ignored) {
        this.kind = 22;
        this.target = transport;
    }

    /**
     * Throws t exactly as given. T is inferred as an unchecked type, so checked exceptions leave
     * run() without a throws clause. The RuntimeException return type only lets callers write
     * throw rethrow(t) so the branch ends for the compiler.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    @Override
    public final void run() {
        try {
        switch (this.kind) {
            case 0:
                ScrollAnimator scrollAnimator = (ScrollAnimator) this.target;
                PopupListView listView = scrollAnimator.list;
                ScrollState scrollState = scrollAnimator.state;

                // Once running is false nothing reposts, so the frame loop ends here.
                if (scrollAnimator.running) {
                    long j2;
                    // On the first frame after a start, this resets the timestamps. An endTime of
                    // -1 means no ramp-down has begun yet.
                    if (scrollAnimator.needsInit) {
                        scrollAnimator.needsInit = false;
                        long currentTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        scrollState.startTime = currentTimeMillis;
                        scrollState.endTime = -1L;
                        scrollState.lastTime = currentTimeMillis;
                        scrollState.ratio = 0.5f;
                    }

                    // Stops when ramp-down has finished (endTime set and now past endTime plus
                    // rampDownDuration) or when canContinue() is false. The && binds before the
                    // ||.
                    if (scrollState.endTime > 0L
                            && AnimationUtils.currentAnimationTimeMillis() > scrollState.endTime + scrollState.rampDownDuration
                            || !scrollAnimator.canContinue()) {
                        scrollAnimator.running = false;
                    } else {
                        // Feeds the list one synthetic ACTION_CANCEL (action 3) event stamped with
                        // the current uptime, then recycles it to the MotionEvent pool. The flag
                        // is cleared, so this happens once per run.
                        if (scrollAnimator.sendCancel) {
                            scrollAnimator.sendCancel = false;
                            j2 = SystemClock.uptimeMillis();
                            MotionEvent obtain = MotionEvent.obtain(j2, j2, 3, 0.0f, 0.0f, 0);
                            listView.onTouchEvent(obtain);
                            obtain.recycle();
                        }

                        // A lastTime of 0 means the state was never started. The check must come
                        // before lastTime is overwritten below.
                        if (scrollState.lastTime == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }

                        long k = AnimationUtils.currentAnimationTimeMillis();
                        float f = scrollState.interpolate(k);
                        long j3 = k - scrollState.lastTime;
                        scrollState.lastTime = k;

                        // Pixels to scroll = elapsed ms × (4f − 4f²) × factor. The polynomial is 0
                        // at f = 0 and f = 1 and peaks at 1 when f = 0.5. For example, 16 ms with
                        // f = 0.25 and factor 2 gives 16 × 0.75 × 2 = 24. The int cast truncates
                        // toward zero.
                        int delta = (int) (j3 * (f * 4.0f + -4.0f * f * f) * scrollState.factor);
                        scrollAnimator.scrollTarget.scrollListBy(delta);
                        WeakHashMap viewAnimators = ViewHelpers.animatorMap;
                        // Reposts this same task for the next animation frame. The loop continues
                        // until a stop condition above clears running.
                        listView.postOnAnimation(this);
                    }
                }
                return;

            case 1:
                BottomSheetTask bottomSheetTask = (BottomSheetTask) this.target;
                // Cleared before either branch runs, so the holder no longer counts this task as
                // scheduled while it settles.
                bottomSheetTask.scheduled = false;
                BottomSheetBehavior<?> behavior = (BottomSheetBehavior<?>) bottomSheetTask.sheet;
                SheetCallbackHolder sheetCallbackHolder = behavior.M;
                // With no callback holder, or one whose continueSettling() is false, the target
                // state is applied only when behavior.L equals 2. Otherwise settle() is called
                // again with the same target state.
                if (sheetCallbackHolder == null || !sheetCallbackHolder.continueSettling()) {
                    if (behavior.L == 2) {
                        behavior.I(bottomSheetTask.targetState);
                    }
                } else {
                    bottomSheetTask.settle(bottomSheetTask.targetState);
                }
                return;

            case 2:
                DialogFragmentHolder dialogFragmentHolder = (DialogFragmentHolder) this.target;
                dialogFragmentHolder.dismissListener.onDismiss(dialogFragmentHolder.dialog);
                return;

            case 3:
                PopupListView popupListView = (PopupListView) this.target;
                // The pending view is cleared before the refresh, so drawableStateChanged() sees
                // no pending view.
                popupListView.pendingView = null;
                popupListView.drawableStateChanged();
                return;

            case 4:
                FastScroller animatorHolder = (FastScroller) this.target;
                ValueAnimator valueAnimator = animatorHolder.showHideAnimator;
                int i = animatorHolder.animationState;

                // State 1 cancels the running animator and continues, and state 2 continues
                // directly. Any other state returns unchanged. Both continuing paths set state 3
                // and animate down to 0 over 500 ms.
                if (i == 1) {
                    valueAnimator.cancel();
                } else if (i != 2) {
                    return;
                }
                animatorHolder.animationState = 3;
                // Starts from getAnimatedValue(), which must be a Float. A fade begun midway
                // therefore continues from its current value instead of jumping.
                valueAnimator.setFloatValues(new float[]{((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f});
                valueAnimator.setDuration(500);
                valueAnimator.start();
                return;

            case 5:
                FingerprintFragment fingerprintFragment = (FingerprintFragment) this.target;
                Context currentContext = fingerprintFragment.currentContext();
                // Without a context the prompt string cannot be loaded, so the reset is skipped
                // and a warning is logged.
                if (currentContext == null) {
                    Log.w("FingerprintFragment", "Not resetting the dialog. Context is null.");
                    return;
                } else {
                    fingerprintFragment.dialogHelper.setState(1);
                    fingerprintFragment.dialogHelper.setMessage(currentContext.getString(R.string.fingerprint_dialog_touch_sensor));
                    return;
                }

            case 6:
                DetailFragment detailFragment = (DetailFragment) this.target;
                // requireView() throws IllegalStateException when the fragment has no view.
                // getClass() discards the result, so the only effect is that check.
                if (detailFragment.detailView != null) {
                    detailFragment.requireView().getClass();
                }
                return;

            case 7:
                ((ClientFragmentManager) this.target).execPendingActions(true);
                return;

            case 8:
                TunnelStatus currentState = ((HomeRenderer) this.target).currentState();
                MainActivity mainActivity = ((HomeRenderer) this.target).activity;
                final View view = mainActivity.homeScreen;

                // Refreshes only while the home route is shown, its view exists, and the tunnel is
                // active or transitioning. The 1000 ms repost after this block runs in every case,
                // so polling continues while home is hidden.
                if (mainActivity.bottomNavController.currentRoute.equals("home") && view != null && (currentState.active || currentState.isTransitioning())) {
                    HomeRenderer homeRenderer = (HomeRenderer) this.target;
                    // Reads the state again instead of reusing the value fetched above.
                    TunnelStatus currentState2 = homeRenderer.currentState();
                    if (!currentState2.active) {
                        homeRenderer.render(view);
                    } else {
                        VpnModeController vpnModeController = homeRenderer.pendingState;
                        // Prefers the pending controller and falls back to the live account
                        // status.
                        VpnModeController live = vpnModeController != null ? vpnModeController : AccountManager.getLive(homeRenderer.activity).status;

                        // Does a full render unless host equals "none" and connectedAt is not
                        // positive. In that case only the four stat text views are updated.
                        if (!ColorMath.objectsEqual(live.host, "none") || ConnectionStateStore.connectedAt > 0) {
                            homeRenderer.render(view);
                        } else {

                            TextView statDown = view.findViewById(R.id.stat_down);
                            UiUtils.setTextIfChanged(statDown, Formats.formatSpeed(currentState2.downRate));

                            TextView statUp = view.findViewById(R.id.stat_up);
                            UiUtils.setTextIfChanged(statUp, Formats.formatSpeed(currentState2.upRate));

                            TextView statTime = view.findViewById(R.id.stat_time);
                            UiUtils.setTextIfChanged(statTime, currentState2.formatUptime());

                            TextView statTraffic = view.findViewById(R.id.stat_traffic);
                            // The traffic figure is the sum of received and sent bytes.
                            UiUtils.setTextIfChanged(statTraffic, Formats.formatBytes(currentState2.rxBytes + currentState2.txBytes));
                        }
                    }
                }
                ((HomeRenderer) this.target).activity.handler.postDelayed(this, 1000);
                return;

            case 9:
                Object states;
                // Swaps the pending value for EMPTY under the lock. setValue() is called outside
                // the lock, so a producer is blocked only for the swap.
                synchronized (((ObservableState) this.target).lock) {
                    states = ((ObservableState) this.target).pending;
                    ((ObservableState) this.target).pending = ObservableState.EMPTY;
                }
                ((ObservableState) this.target).setValue(states);
                return;

            case 10:
                MainActivity mainActivity3 = (MainActivity) this.target;
                Handler handler = mainActivity3.handler;
                // Continues only while the activity is started, the app.tourSeen setting is absent
                // and no tour is active. Otherwise the chain stops without reposting.
                if (mainActivity3.started && !mainActivity3.getSettings().hasSetting("app.tourSeen")) {
                    if (Counter.activeTour == null) {
                        // Once home is ready, this schedules a kind-25 DispatchRunnable after 900
                        // ms. Until then it retries every 500 ms while the old retryCount is below
                        // 600, which is 600 retries or 300 s. retryCount is not reset here, so the
                        // limit spans all runs on the activity.
                        if (MainActivity.isHomeReady(mainActivity3)) {
                            handler.postDelayed(new DispatchRunnable(mainActivity3, 25, this), 900);
                        } else {
                            int i3 = mainActivity3.retryCount;
                            mainActivity3.retryCount = i3 + 1;
                            if (i3 < 600) {
                                handler.postDelayed(this, 500);
                            }
                        }
                    }
                }
                return;

            case 11:
                SearchView$SearchAutoComplete autoComplete = (SearchView$SearchAutoComplete) this.target;
                // Acts only when autoComplete.h is true. It sets h false after showSoftInput(), so
                // a repeated run does nothing.
                if (autoComplete.h) {
                    InputMethodManager inputMethodManager = (InputMethodManager) autoComplete.getContext().getSystemService("input_method");
                    inputMethodManager.showSoftInput(autoComplete, 0);
                    autoComplete.h = false;
                }
                return;


            case 12:
                ((StaggeredGridLayoutManager) this.target).y0();
                return;

            case 13:
                AtomicBoolean atomicBoolean = RefreshState.running;
                ColorAnimator refreshTaskHolder = (ColorAnimator) this.target;
                MainActivity activity = (MainActivity) refreshTaskHolder.activity;
                CallbackDispatcher2 callbackDispatcher2 = new CallbackDispatcher2(13, refreshTaskHolder);

                // compareAndSet lets only one refresh thread start while RefreshState.running is
                // true. A run that finds it already true starts nothing but still reposts.
                if (RefreshState.running.compareAndSet(false, true)) {
                    Context context = activity.getApplicationContext();
                    Thread thread = new Thread((Runnable) new TaskRunnable(context, 9, callbackDispatcher2), "velius-refresh-stamp");
                    thread.start();
                }

                // Reposts every 300000 ms (five minutes) whether or not a thread was started.
                activity.handler.postDelayed(this, 300000);
               return;

            case 14:
                Toolbar toolbar = (Toolbar) this.target;
                ActionMenuView actionMenuView = toolbar.c;
                // Each link is null-checked, so l() runs only when both the menu view and its
                // presenter exist.
                if (actionMenuView != null) {
                    ActionMenuPresenter actionMenuPresenter = actionMenuView.v;
                    if (actionMenuPresenter != null) {
                        actionMenuPresenter.l();
                    }
                }
                return;

            case 15:
                ((SheetCallbackHolder) this.target).setState(0);
                return;

            case 16:
                // Posts a kind-18 BundleHolder wrapping the same holder to its owner, which must
                // be an EventDispatcher.
                ActionHolder actionHolder = (ActionHolder) this.target;
                ((EventDispatcher) actionHolder.owner).post(new BundleHolder(18, actionHolder));
                return;

            case 17:
                ((ApiRequest) this.target).execute();
                return;

            case 18:
                // The dispatcher's target must be an ApiRequest whose client is a Session. The tag
                // is the Session's class name followed by a fixed sign-out message.
                CallbackDispatcher dispatcherDisconnecter = (CallbackDispatcher) this.target;
                Session session = (Session) ((ApiRequest) dispatcherDisconnecter.target).client;
                session.setTag(((Object) session.getClass().getName()) + " disconnecting because it was signed out.");
                return;

            // Posts a kind-4 CallbackResult with both payload arguments null to the handler's
            // queue.
            case 19:
                ((SignOutHandler) this.target).queue.post(new CallbackResult(4, null, null));
                return;

            case 20:
                ServiceCallback callback = (ServiceCallback) this.target;
                // A null callback is skipped. A RemoteException from onFinished() is logged under
                // tag nl1 and swallowed.
                if (callback != null) {
                    try {
                        // Keeps the RemoteException handler valid for the compiler.
                        if (false) {
                            throw (RemoteException) null;
                        }
                        callback.onFinished();
                    } catch (RemoteException cause) {
                        Log.w("nl1", "Failed to cancel inference", cause);
                    }
                }
                return;

            case 21:
                AutoUnbindHandler autoUnbindHandler = (AutoUnbindHandler) this.target;
                Log.i("em1", "Cleaning up due to autoUnbind.");
                // Logs under tag em1 before cleanup(), so the log entry appears even if cleanup
                // throws.
                autoUnbindHandler.cleanup();
                return;

            case 22:
                Pair pair = (Pair) this.target;
                try {
                        ParcelFileDescriptor fileDescriptor = (ParcelFileDescriptor) pair.first;
                        ParcelFileDescriptor fileDescriptor2 = (ParcelFileDescriptor) pair.second;
                        // Copies the first descriptor's data into the second in 8192-byte chunks
                        // until read() returns -1. Both streams are closed on success and on
                        // failure.
                        FileOutputStream fileOutputStream = new FileOutputStream(fileDescriptor2.getFileDescriptor());
                        try {
                            ParcelFileDescriptor.AutoCloseInputStream autoCloseInputStream = new ParcelFileDescriptor.AutoCloseInputStream(fileDescriptor);
                            try {
                                int i4 = StreamConstants.bufferSize;
                                byte[] bArr = new byte[8192];
                                while (true) {
                                    int read = autoCloseInputStream.read(bArr);
                                    if (read == -1) break;
                                    fileOutputStream.write(bArr, 0, read);
                                }
                            } catch (Throwable th) {
                                // On a copy failure the input is closed first, and any close error
                                // is attached as suppressed, so the original error is the one
                                // rethrown.
                                try {
                                    autoCloseInputStream.close();
                                } catch (Throwable th3) {
                                    th.addSuppressed(th3);
                                }
                                throw th;
                            }
                            autoCloseInputStream.close();
                        } catch (Throwable th2) {
                            // The same pattern for the output stream: its close error is
                            // suppressed under the error already in flight.
                            try {
                                fileOutputStream.close();
                            } catch (Throwable th4) {
                                th2.addSuppressed(th4);
                            }
                            throw th2;
                        }
                        fileOutputStream.close();
                } catch (Exception e) {
                    Log.e("DataTransporter", "Failed to transport the file", e);
                }
                return;

            // Any kind without its own case treats the target as a Response and calls
            // cancel(false).
            default:
                ((Response) this.target).cancel(false);
        }
        } catch (Throwable t) {
            // Rethrows whatever a case threw, unchanged and unwrapped.
            throw rethrow(t);
        }
    }
}
