/*
 * Shared class whose fields mean different things depending on the constructor: host may be the
 * main activity, a state owner, a callback, a lock object or a string, and state may be a request
 * function, a state registry, a queue or a list. With the main activity as host, its methods pick
 * VPN modes and their servers, choose a subscription, build server rows and sign out. With a state
 * owner, it runs a saved-state registry, which must be attached, then restored, then saved. The
 * queue methods all synchronize on host.
 */
package unnamed;

import com.dordarex.client.core.VeliusVpnService;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dordarex.client.R;
import com.dordarex.client.model.Profile;
import com.dordarex.client.model.SubscriptionItem;
import com.dordarex.client.ui.MainActivity;
import com.dordarex.client.ui.OnboardActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function0;

public final class VpnModeController implements ResultCallback4 {
    public static final String[] MODES = {"smart", "manual", "youtube", "gemini"};
    public final Object host;
    /**
     * Holds the request function, registry, action queue or pending list, depending on the
     * constructor.
     */
    public Object state;
    /**
     * Reused per role as the attached flag, the signed-out guard, the draining flag or the
     * pending-has-run flag, and by onError to silence logging.
     */
    public boolean attached;

    public VpnModeController(Callback callback, Function0 request, boolean attached) {
        this.host = callback;
        this.state = request;
        this.attached = attached;
    }

    /**
     * Any mode not listed, "smart" included, maps to the smart short label.
     */
    public static int getModeShortRes(String mode) {
        switch (mode) {
            case "gemini":
                return R.string.mode_gemini_short;
            case "manual":
                return R.string.mode_manual_short;
            case "youtube":
                return R.string.mode_youtube_short;
            case "whitelist":
                return R.string.mode_whitelist_short;
            case "stable":
                return R.string.mode_stable_short;
            case "telegram":
                return R.string.mode_telegram_short;
            default:
                return R.string.mode_smart_short;
        }
    }

    public static int getModeIconRes(String mode) {
        mode.getClass();
        switch (mode) {
            case "whitelist":
                return R.drawable.ic_whitelist;
            case "telegram":
                return R.drawable.ic_telegram;
            case "gemini":
                return R.drawable.ic_gem;
            case "manual":
                return R.drawable.ic_apps;
            case "youtube":
                return R.drawable.ic_video;
            case "stable":
                return R.drawable.ic_pulse;
            default:
                break;
        }
        return R.drawable.ic_smart;
    }

    /**
     * Unlike the short labels, "smart" itself gets mode_smart_word while unknown names get
     * mode_smart.
     */
    public static int getModeNameRes(String mode) {
        switch (mode) {
            case "gemini":
                return R.string.mode_gemini;
            case "manual":
                return R.string.mode_manual;
            case "youtube":
                return R.string.mode_youtube;
            case "whitelist":
                return R.string.mode_whitelist;
            case "stable":
                return R.string.mode_stable;
            case "telegram":
                return R.string.mode_telegram;
            case "smart":
                return R.string.mode_smart_word;
            default:
                return R.string.mode_smart;
        }
    }

    // Disables the only routed row so that the last selection cannot be switched off.
    public static final void lockLastEnabledRow(ArrayList list, VpnModeController controller, String mode) {
        // First pass counts rows whose rule is enabled for the mode; the overflow check throws if
        // the count wraps negative.
        int count;
        if (list.isEmpty()) {
            count = 0;
        } else {
            int size = list.size();
            count = 0;
            int index = 0;
            while (index < size) {
                Object item = list.get(index);
                index++;
                ChatTurn row = (ChatTurn) item;
                if (((MainActivity) controller.host).getSettings().isRuleEnabled(mode, (String) row.first) && ++count < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
        }
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            ChatTurn row = (ChatTurn) item;
            String key = (String) row.first;
            View view = (View) row.second;
            boolean locked = true;
            // A row is locked only when exactly one row is enabled and it is this one. With rows a
            // on and b off, count is 1, so a is disabled and its switch dimmed to 0.45 while b
            // stays enabled; with both on, count is 2 and neither is locked.
            if (count != 1 || !((MainActivity) controller.host).getSettings().isRuleEnabled(mode, key)) {
                locked = false;
            }
            view.setEnabled(!locked);
            view.findViewById(R.id.row_switch).setAlpha(locked ? 0.45F : 1.0F);
        }
    }

    /**
     * Selects the catalog server of the given mode; a mode missing from the catalog, an empty
     * server id, or a server already selected changes nothing and skips the re-render.
     */
    public void applyModeServer(String mode) {
        MainActivity activity = (MainActivity) this.host;
        Mode entry = AccountManager.getCatalog(activity).find(mode);
        String serverId;
        if (entry != null) {
            serverId = entry.serverId;
        } else {
            serverId = null;
        }
        if (serverId == null) {
            serverId = "";
        }
        if (serverId.length() == 0 || serverId.equals(activity.getSettings().getSelectedProfileId())) {
            return;
        }
        activity.getSettings().setSelectedProfileId(serverId);
        activity.renderCurrentScreen();
    }

    public String currentMode() {
        MainActivity activity = (MainActivity) this.host;
        String forcedMode = AccountManager.getCatalog(activity).forcedMode;
        // A non-empty forced mode from the catalog overrides the mode the user stored in settings.
        if (forcedMode.length() == 0) {
            return activity.getSettings().getStringSetting("app.mode");
        }
        return forcedMode;
    }

    /**
     * Only items whose trimmed URL starts with "http" count. The first with edition "core" wins at
     * once; otherwise the first trusted-domain item not marked "instance"; otherwise the first
     * "instance" item; with none, null. For [instance A, trusted B, core C] it returns C, and
     * without C it returns B.
     */
    public SubscriptionItem findSubscription() {
        ArrayList list = ((MainActivity) this.host).getSettings().getSubscriptionItems();
        int size = list.size();
        SubscriptionItem match = null;
        SubscriptionItem instanceItem = null;
        int i = 0;
        while (i < size) {
            Object o = list.get(i);
            i++;
            SubscriptionItem item = (SubscriptionItem) o;
            String url = StringUtils.trim(item.url).toString();
            if (StringUtils2.startsWith(url, "http", false)) {
                String edition = item.meta.optString("edition", "");
                if (ColorMath.objectsEqual(edition, "instance")) {
                    if (instanceItem == null) {
                        instanceItem = item;
                    }
                    continue;
                }
                if (ColorMath.objectsEqual(edition, "core")) {
                    return item;
                }
                if (match == null && TrustedDomains.isTrusted(url)) {
                    match = item;
                }
            }
        }
        if (match == null) {
            return instanceItem;
        }
        return match;
    }

    @Override
    public final void onError(Object obj) {
        GetCredentialExceptionBase getCredentialExceptionBase = (GetCredentialExceptionBase) obj;
        Function0 request = (Function0) this.state;
        getCredentialExceptionBase.getClass();
        // Cancellation and any other error both invoke the stored request; only the no-credential
        // case hands null to the callback, and other errors are logged only while attached is
        // false.
        if (getCredentialExceptionBase instanceof UserCancelledError) {
            request.invoke();
        } else if (getCredentialExceptionBase instanceof NoCredentialError) {
            ((Callback) this.host).invoke(null);
        } else {
            if (!this.attached) {
                Logger2.log("Менеджер паролей не ответил: " + getCredentialExceptionBase.details());
            }
            request.invoke();
        }
    }

    public void signOut(boolean removed) {
        MainActivity activity = (MainActivity) this.host;
        // attached doubles as a once-only guard, so a second sign-out call while finishing does
        // nothing.
        if (!activity.isFinishing() && !attached) {
            attached = true;
            // The tunnel is stopped before leaving, so the VPN does not keep running after the
            // account is gone.
            if (activity.getStateStore().currentState().active) {
                VeliusVpnService.Companion.send(activity, "com.dordarex.client.action.STOP");
            }
            // removed also travels to onboarding as the removed_device extra; the signed-out toast
            // appears only when it is false.
            if (!removed) {
                String string = activity.getString(R.string.account_signed_out);
                UiUtils.showToast(activity, string);
            }
            // NEW_TASK with CLEAR_TASK leaves onboarding as the only task.
            activity.startActivity(new Intent(activity, OnboardActivity.class).putExtra("removed_device", removed).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            activity.finish();
        }
    }

    public void performAttach() {
        StateOwner owner = (StateOwner) this.host;
        ConfigData lifecycle = owner.getLifecycle();
        // Attaching is allowed only while the lifecycle is still INITIALIZED; any later state goes
        // to Checks.fail. The registry observer is added once, and both flags are set only on that
        // path.
        if (lifecycle.state == LifecycleState.INITIALIZED) {
            lifecycle.addObserver(new RestartObserver(0, owner));
            StateRegistry registry = (StateRegistry) this.state;
            if (!registry.attached) {
                lifecycle.addObserver(new RegistryObserver(2, registry));
                registry.attached = true;
                attached = true;
                return;
            }
            Checks.fail("SavedStateRegistry was already attached.");
            return;
        }
        Checks.fail("Restarter must be created only during owner's initialization stage");
    }

    public void performRestore(Bundle bundle) {
        // Attaches on demand, so callers may restore without attaching first.
        if (!attached) {
            performAttach();
        }
        ConfigData lifecycle = ((StateOwner) host).getLifecycle();
        // Restoring is refused once the owner has reached STARTED or any later state.
        if (lifecycle.state.compareTo(LifecycleState.STARTED) >= 0) {
            throw new IllegalStateException("performRestore cannot be called when owner is " + lifecycle.state);
        }
        StateRegistry registry = (StateRegistry) this.state;
        if (registry.attached) {
            if (!registry.restored) {
                // The registry's state is the nested bundle under its fixed key; a null bundle, or
                // one without that key, leaves restoredState null.
                registry.restoredState = bundle != null ? bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key") : null;
                registry.restored = true;
                return;
            }
            Checks.fail("SavedStateRegistry was already restored.");
            return;
        }
        Checks.fail("You must call performAttach() before calling performRestore(Bundle).");
    }

    public void performSave(Bundle bundle) {
        StateRegistry registry = (StateRegistry) this.state;
        Bundle saved = new Bundle();
        // Restored entries are copied in first, then each provider's bundle is written under its
        // key, so a provider replaces a restored entry with the same key.
        Bundle restoredState = registry.restoredState;
        if (restoredState != null) {
            saved.putAll(restoredState);
        }
        ChainList providers = registry.providers;
        ChainIterator chainIterator = new ChainIterator(providers);
        // The iterator is entered in the provider list's iterator map before the loop walks it.
        providers.iterators.put(chainIterator, Boolean.FALSE);
        while (chainIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) chainIterator.next();
            saved.putBundle((String) entry.getKey(), ((BundleProvider) entry.getValue()).toBundle());
        }
        // Nothing is put into the outgoing bundle when there is neither restored state nor
        // provider output.
        if (!saved.isEmpty()) {
            bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", saved);
        }
    }

    public void selectMode(String mode) {
        MainActivity activity = (MainActivity) this.host;
        boolean isManual = mode.equals("manual");
        String serverId = null;
        // Non-manual modes need a subscription and a catalog entry with a server; if either is
        // missing, a toast is shown and the stored mode stays as it was.
        if (!isManual) {
            if (!AccountManager.getCatalog(activity).hasSubscription) {
                String string = activity.getString(R.string.mode_needs_sub);
                UiUtils.showToast(activity, string);
                return;
            }
            Mode entry = AccountManager.getCatalog(activity).find(mode);
            String entryServer;
            if (entry != null) {
                entryServer = entry.serverId;
            } else {
                entryServer = null;
            }
            if (entryServer == null || entryServer.length() == 0) {
                String string = activity.getString(R.string.mode_no_server);
                UiUtils.showToast(activity, string);
                return;
            }
        }
        activity.getSettings().setAppMode(mode);
        if (mode.equals("manual")) {
            Mode entry = AccountManager.getCatalog(activity).find("manual");
            if (entry != null) {
                String entryServer = entry.serverId;
                // Only a non-empty manual server is selected, and the tunnel is started again only
                // when it is already active.
                if (entryServer.length() > 0) {
                    serverId = entryServer;
                }
                if (serverId != null) {
                    activity.getSettings().setSelectedProfileId(serverId);
                    if (activity.getStateStore().currentState().active) {
                        VeliusVpnService.Companion.send(activity, "com.dordarex.client.action.START");
                    }
                }
            }
            // The home server list drops its listeners and cached result, re-renders and reloads
            // subscriptions so the manual list is rebuilt.
            HomeServerList appList = activity.homeRenderer;
            ((HashSet) appList.listeners).clear();
            appList.result = "";
            ((MainActivity) appList.lock).renderCurrentScreen();
            appList.refreshSubscriptions();
            return;
        }
        applyModeServer(mode);
        if (activity.getStateStore().currentState().active) {
            VeliusVpnService.Companion.send(activity, "com.dordarex.client.action.START");
        }
        // Geo data download runs for every non-manual mode, before the screen is rendered again.
        GeoDataUtils.downloadGeoAsync(activity, false, null);
        activity.renderCurrentScreen();
        // When the tunnel is running, a toast says the mode takes effect on restart, after the
        // START action was sent above.
        if (activity.getStateStore().currentState().active) {
            String string = activity.getString(R.string.tunnel_flag_restart);
            UiUtils.showToast(activity, string);
        }
    }

    /**
     * The catalog's row for the server; a server the catalog does not list yet shows its remark
     * (or address) with no flag, badges or details.
     */
    public Row rowFor(Profile profile) {
        Row row = (Row) AccountManager.getCatalog((MainActivity) host).rows.get(profile.id);
        if (row == null) {
            String name = profile.remark.length() == 0 ? profile.address : profile.remark;
            return new Row(profile.id, name, "", "", "", false, false, false, false, new ArrayList());
        }
        return row;
    }

    /**
     * The account gate's current account: the home account's id, or null when there is none.
     */
    public String currentAccount() {
        return AccountRegistry.getHomeAccountId((MainActivity) host);
    }

    public Row profileInfo(Profile profile) {
        Row info = (Row) AccountManager.getCatalog((MainActivity) host).rows.get(profile.id);
        if (info == null) {
            String id = profile.id;
            String remark = profile.remark;
            String name = remark.length() == 0 ? profile.address : remark;
            return new Row(id, name, "", "", "", false, false, false, false, EmptyValues.LIST);
        }
        return info;
    }

    public void enqueue(QueuedAction action) {
        // The queue is created lazily under the host lock, so the first enqueue from any thread
        // sees a single deque.
        synchronized (host) {
            if (state == null) {
                state = new ArrayDeque<>();
            }
            ((ArrayDeque) state).add(action);
        }
    }

    @Override
    public final void onResult(Object obj) {
        CredentialResponse response = (CredentialResponse) obj;
        response.getClass();
        Callback callback = (Callback) this.host;
        CredentialValue credential = response.credential;
        String text = null;
        TextCredential textCredential;
        // Only a text credential produces text; any other credential type, or a null value, passes
        // null. For example " abc " reaches the callback as "abc".
        if (credential instanceof TextCredential) {
            textCredential = (TextCredential) credential;
        } else {
            textCredential = null;
        }
        if (textCredential != null) {
            String value = textCredential.value;
            if (value != null) {
                text = StringUtils.trim(value).toString();
            }
        }
        callback.invoke(text);
    }

    public final void runPending() {
        List list;
        // Marking attached and copying then clearing the list happen under one lock, so each
        // pending runnable is taken only once.
        synchronized (this.host) {
            this.attached = true;
            ArrayList pending = (ArrayList) this.state;
            list = ListCopies.copy(pending);
            pending.clear();
        }
        // Runnables run outside the lock on the copy; ones added while they run wait for a later
        // call.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ((Runnable) list.get(i)).run();
        }
    }

    // Runs queued actions one at a time; the flag keeps a second caller from draining concurrently.
    public void drain(SharedState target) {
        synchronized (host) {
            // Returns at once when nothing was ever queued or another caller is already draining.
            if (state == null || this.attached) {
                return;
            }
            this.attached = true;
        }
        while (true) {
            QueuedAction action;
            synchronized (host) {
                action = (QueuedAction) ((ArrayDeque) state).poll();
                if (action == null) {
                    this.attached = false;
                    return;
                }
            }
            // Each action is applied outside the lock; when the queue runs empty, attached is
            // reset so a later drain can start.
            action.apply(target);
        }
    }

    public void cancel(QueuedRunnable task) {
        synchronized (host) {
            // A task missing from the list throws only before runPending has run; afterwards, a
            // missing task is accepted.
            if (!((ArrayList) state).remove(task) && !attached) {
                throw new RemovalFailedException();
            }
        }
    }

    /**
     * For value 1, state is a controller action built around this instance; every other value
     * leaves state null and attached false.
     */
    public VpnModeController(MainActivity mainActivity, int i) {
        switch (i) {
            case 1:
                this.host = mainActivity;
                this.state = new ControllerAction(1, this);
                return;
            default:
                this.host = mainActivity;
                return;
        }
    }

    /**
     * A fresh registry starts unattached; performAttach must run before restoring or saving.
     */
    public VpnModeController(StateOwner owner) {
        this.host = owner;
        this.state = new StateRegistry();
    }

    public VpnModeController(String str, FailureInfo data, long l, int i) {
        // Bit 4 drops data to null and bit 0x10 makes attached false; for i = 0x14 both apply,
        // giving null data with attached false. The long argument is not used.
        this(str, (i & 4) != 0 ? null : data, (i & 0x10) == 0, "");
    }

    public VpnModeController(String str, FailureInfo data, boolean z, String str2) {
        this.host = str;
        this.state = data;
        this.attached = z;
    }

    /**
     * Value 6 gives only a lock object, leaving the queue to be created by enqueue; any other
     * value also creates the list that runPending and cancel expect.
     */
    public VpnModeController(int i) {
        switch (i) {
            case 6:
                this.host = new Object();
                return;
            default:
                this.host = new Object();
                this.state = new ArrayList();
                return;
        }
    }
}
