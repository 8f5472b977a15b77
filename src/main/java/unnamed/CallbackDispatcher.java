/*
 * Adapts one object to many callback interfaces: each instance holds a kind code and a target, and
 * most callback methods cast target to the type they work on and act on it. Only accept and
 * onApplyWindowInsets branch on kind, so the other methods ignore it. An instance therefore
 * answers correctly only for callbacks whose expected target type matches what it was built with,
 * and a mismatched target fails the cast. Binder requests, window insets, layout bounds, event
 * pruning, fragment results, biometric failures and VPN restarts all go through target this way.
 */
package unnamed;

import com.dordarex.client.core.VeliusVpnService;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dordarex.client.R;
import com.dordarex.client.ui.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

public final class CallbackDispatcher implements OnApplyWindowInsetsListener, SelfProvider, Observer, ResultCallback3, BiConsumer2, ActivityListener, Validator, LayoutManagerHelper, Transformer, Executable, Filter, ViewHolderBinder {
    /**
     * Picks the branch in accept and onApplyWindowInsets: 16 in accept and 5 in
     * onApplyWindowInsets take the special case, and any other value takes the default branch.
     */
    public final int kind;
    /**
     * The object the callbacks act on; each method casts it to its own expected type. It is null
     * after the no-argument constructor until assigned from outside.
     */
    public Object target;

    public CallbackDispatcher(DispatchOwner owner, BaseKey thisRef, int kind) {
        this.kind = kind;
        target = thisRef;
    }

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public CallbackDispatcher(com.google.android.gms.common.internal.a host) {
        this.kind = 3;
        // A null host fails here with NullPointerException rather than later inside onResult.
        Objects.requireNonNull(host);
        this.target = host;
    }

    /**
     * Indexes the entries by the runtime class of each component; if two components share a class,
     * the one met later in iteration replaces the earlier.
     */
    public CallbackDispatcher(Set set) {
        this.kind = 0;
        this.target = new HashMap();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            ComponentEntry entry = (ComponentEntry) it.next();
            ((HashMap) this.target).put(entry.component.getClass(), entry.component);
        }
    }

    /**
     * Target starts null, so callbacks that dereference it throw until it is set.
     */
    public CallbackDispatcher() {
        this.kind = 18;
    }

    @Override
    public Object getSelf() {
        return this;
    }

    @Override
    public void accept(Object obj, Object obj2) {
        // The catch lets checked exceptions such as the one transact declares escape accept, whose
        // signature declares none.
        try {
            switch (this.kind) {
                case 16: {
                    com.google.android.gms.common.internal.a client = (BoundServiceClient) obj;
                    ResultSource callback = (ResultSource) obj2;
                    // Writes the callback binder first and the request second, then sends with
                    // code 2; this order fixes the parcel layout the receiver gets.
                    ResultCallbackStub callbackStub = new ResultCallbackStub(callback, 0);
                    BinderProxyBase proxy = (BoundServiceProxy) client.q();
                    BoundServiceRequest request = (BoundServiceRequest) this.target;
                    Parcel data = proxy.obtainData();
                    int init = ParcelWriter.INIT;
                    data.writeStrongBinder(callbackStub);
                    ParcelWriter.writeParcelable(data, request);
                    proxy.send(data, 2);
                    return;
                }
                default: {
                    com.google.android.gms.common.internal.a client = (RemoteServiceClient) obj;
                    ResultSource callback = (ResultSource) obj2;
                    ResultBinder resultBinder = new ResultBinder(callback);
                    RemoteServiceProxy proxy = (RemoteServiceProxy) client.q();
                    RemoteRequest request = (RemoteRequest) this.target;
                    Parcel obtain = Parcel.obtain();
                    // The interface token must come first so the receiving binder can check the
                    // descriptor; then the callback binder, then 1 as the non-null marker ahead of
                    // the request's own fields.
                    obtain.writeInterfaceToken(proxy.descriptor);
                    int init = BinderCodec.INIT;
                    obtain.writeStrongBinder(resultBinder);
                    obtain.writeInt(1);
                    request.writeToParcel(obtain, 0);
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        // Synchronous call with code 1 and flags 0; readException rethrows any
                        // exception the service wrote into the reply.
                        proxy.remote.transact(1, obtain, obtain2, 0);
                        obtain2.readException();
                        return;
                    } finally {
                        obtain.recycle();
                        obtain2.recycle();
                    }
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler, and the
            // original Throwable propagates unchanged.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onResult(ConnectionOutcome outcome) {
        // Status code 0 takes the success path on the host; any other code goes to the failure
        // listener if one is set, and is otherwise dropped.
        if ((outcome.statusCode == 0) == true) {
            ((com.google.android.gms.common.internal.a) this.target).l(null, ((com.google.android.gms.common.internal.a) this.target).w);
        } else {
            ListenerWrapper wrapper = ((com.google.android.gms.common.internal.a) this.target).o;
            if (wrapper != null) {
                ((ConnectionFailedListener) wrapper.listener).onResult(outcome);
            }
        }
    }

    @Override
    public void deliverIntentSenderResult(Object obj) {
        LaunchResult result = (LaunchResult) obj;
        // Takes the first pending launch record; a result arriving with nothing pending is only
        // logged.
        LaunchRecord record = ((ClientFragmentManager) this.target).launchedFragments.pollFirst();
        if (record == null) {
            Log.w("FragmentManager", "No IntentSenders were started for " + this);
            return;
        }
        ClientFragmentManager fragmentManager = (ClientFragmentManager) this.target;
        String str = record.fragmentWho;
        // The record keeps the fragment's who-identifier, not the fragment, so a fragment no
        // longer found gets a warning instead of the result.
        DetailFragment fragment = fragmentManager.findFragmentByWho(str);
        if (fragment == null) {
            LogHelper.warn("Intent Sender result delivered for unknown Fragment ", str, "FragmentManager");
        } else {
            fragment.deliverResult(record.requestCode, result.resultCode, result.data);
        }
    }

    @Override
    public void onFailure(Throwable inputThrowable) {
        // Any failure clears the cached download, whatever the throwable.
        DownloadCoordinator downloadCoordinator = (DownloadCoordinator) this.target;
        // Cleared while holding downloadCoordinator.lock; readers of cachedDownload need the same lock
        // to see the change.
        synchronized (downloadCoordinator.lock) {
            downloadCoordinator.cachedDownload = null;
        }
    }

    @Override
    public int getParentEnd() {
        LayoutHost layoutHost = (LayoutHost) this.target;
        // End bound is extent minus end padding, e.g. extent 1000 and padding 16 give 984.
        return layoutHost.extent - layoutHost.endPadding();
    }

    @Override
    public int getChildStart(View view) {
        InsetLayoutParams layoutParams = (InsetLayoutParams) view.getLayoutParams();
        // Start reaches above the visible top by the decoration inset and top margin: top 100,
        // inset 8, margin 4 give 88.
        return view.getTop() - ((InsetLayoutParams) view.getLayoutParams()).decorInsets.top - layoutParams.topMargin;
    }

    @Override
    public Object run() {
        EventStore eventStore = (EventStore) this.target;
        // Rows stamped earlier than maxAgeMs before now are deleted: with now 10000 and maxAgeMs
        // 3000, a row at 6999 goes and one at exactly 7000 stays.
        long cutoff = eventStore.clock.now() - eventStore.config.maxAgeMs;
        SQLiteDatabase database = eventStore.getDatabase();
        // If delete throws, setTransactionSuccessful is never reached, so endTransaction in
        // finally rolls the delete back; on success the deleted row count is returned.
        database.beginTransaction();
        try {
            int delete = database.delete("events", "timestamp_ms < ?", new String[]{String.valueOf(cutoff)});
            database.setTransactionSuccessful();
            return Integer.valueOf(delete);
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets) {
        switch (this.kind) {
            case 5:
                BiometricDialog dialog = (BiometricDialog) this.target;
                BottomSheetInsets bottomSheetInsets = dialog.insetsCallback;
                // The previous insets callback is removed before a new one is built from these
                // insets, and the new one is added only if absent, so one copy at most stays
                // registered.
                if (bottomSheetInsets != null) {
                    dialog.behavior.W.remove(bottomSheetInsets);
                }
                dialog.insetsCallback = new BottomSheetInsets(dialog.contentView, insets);
                dialog.insetsCallback.attachWindow(dialog.getWindow());
                BottomSheetBehavior bottomSheetBehavior = dialog.behavior;
                BottomSheetInsets insetsForeground = dialog.insetsCallback;
                ArrayList arrayList = bottomSheetBehavior.W;
                if (!arrayList.contains(insetsForeground)) {
                    arrayList.add(insetsForeground);
                }
                return insets;
            default:
                InsetsImpl impl = insets.impl;
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
                // Only insets that differ from those last stored on the layout update it and
                // request a layout; identical repeats do nothing.
                if (!Objects.equals(coordinatorLayout.p, insets)) {
                    coordinatorLayout.p = insets;
                    // Drawing stays enabled if the top inset is positive or a background exists;
                    // top inset 0 with no background sets willNotDraw to true.
                    boolean z = insets.getTopInset() > 0;
                    coordinatorLayout.q = z;
                    coordinatorLayout.setWillNotDraw(!z && coordinatorLayout.getBackground() == null);
                    if (!impl.isConsumed()) {
                        int childCount = coordinatorLayout.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View childAt = coordinatorLayout.getChildAt(i);
                            WeakHashMap weakHashMap = ViewRegistry.views;
                            if (childAt.getFitsSystemWindows() && ((ChildLayoutParams) childAt.getLayoutParams()).behavior != null && impl.isConsumed()) {
                                break;
                            }
                        }
                    }
                    coordinatorLayout.requestLayout();
                }
                return insets;
        }
    }

    @Override
    public boolean onFilter(CharSequence source, int i, int i2, EmojiMetadata dest) {
        // A span from i to i2 equal to the target text keeps the low two bits of cachedOffset and
        // sets the rest to 4, e.g. 9 becomes 5, and returns false; any other span returns true and
        // leaves dest unchanged.
        if (TextUtils.equals(source.subSequence(i, i2), (String) this.target)) {
            dest.cachedOffset = (dest.cachedOffset & 3) | 4;
            return false;
        }
        return true;
    }

    @Override
    public void onProgress(Object obj) {
        ProgressEvent event = (ProgressEvent) obj;
    }

    @Override
    public View getChildAt(int i) {
        return ((LayoutHost) this.target).childAt(i);
    }

    @Override
    public int getChildEnd(View view) {
        InsetLayoutParams layoutParams = (InsetLayoutParams) view.getLayoutParams();
        // End reaches below the visible bottom by the decoration inset and bottom margin: bottom
        // 200, inset 8, margin 4 give 212.
        return ((InsetLayoutParams) view.getLayoutParams()).decorInsets.bottom + view.getBottom() + layoutParams.bottomMargin;
    }

    @Override
    public int getParentStart() {
        return ((LayoutHost) this.target).startPadding();
    }

    public void removeItemAt(int i) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        View childAt = recyclerView.getChildAt(i);
        // Any running animation is cancelled only when a child exists at i; removeViewAt runs
        // either way.
        if (childAt != null) {
            RecyclerView.H(childAt);
            RecyclerAdapter adapter = recyclerView.o;
            childAt.clearAnimation();
        }
        recyclerView.removeViewAt(i);
    }

    public void restartVpn() {
        MainActivity mainActivity = ((SettingsRenderer) this.target).activity;
        TunnelStatus state = mainActivity.getStateStore().currentState();
        // Does nothing while the tunnel is inactive; otherwise it shows a toast, sends the STOP
        // action to the VPN service and posts MainActivityTask kind 8 to run 1000 ms later.
        if (!state.active) {
            return;
        }
        UiUtils.showToast(mainActivity, "Переподключаюсь, чтобы применить настройки…");
        VeliusVpnService.Companion.send(mainActivity, "com.dordarex.client.action.STOP");
        mainActivity.handler.postDelayed(new MainActivityTask(mainActivity, 8), 1000L);
    }

    @Override
    public void onResult(Object obj) {
        Boolean value = (Boolean) obj;
        // Only true does anything and false is ignored; a null value would throw
        // NullPointerException on unboxing.
        boolean booleanValue = value.booleanValue();
        PromptHost promptHost = (PromptHost) this.target;
        if (booleanValue) {
            // Feedback text is shown only when the host allows it, while the client notice and
            // failure signal below run regardless.
            if (promptHost.canShowFeedback()) {
                promptHost.showFeedback(promptHost.getString(R.string.fingerprint_not_recognized));
            }
            PromptState promptState = promptHost.promptState;
            // The client hears of the failure only while it awaits a result; otherwise the failure
            // is logged.
            if (!promptState.awaitingResult) {
                Log.w("BiometricFragment", "Failure not sent to client. Client is not awaiting a result.");
            } else {
                Executor executor = promptState.executor;
                if (executor == null) {
                    // With no executor set, a new FallbackExecutor runs the client notice.
                    executor = new FallbackExecutor(1);
                }
                executor.execute(new DeferredAction(promptHost, 0));
            }
            PromptState currentState = promptHost.promptState;
            // The failure signal is created on first use and then set to FALSE.
            if (currentState.failureSignal == null) {
                currentState.failureSignal = new ObservableState();
            }
            PromptState.updateValue(currentState.failureSignal, Boolean.FALSE);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes the cast to T a no-op, so the Throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
