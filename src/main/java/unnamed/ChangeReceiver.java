/*
 * Dispatches one broadcast receiver class to four behaviours chosen by the kind given at
 * construction, and casts target to the type that behaviour needs. Kind 0 forwards to a
 * BroadcastRegistration. Kind 1 turns a one-letter state extra into a home-screen status and mode,
 * then shows the home route. Kind 2 schedules an account refresh and may queue a one-time prompt.
 * Every other kind tracks screen on and off in an ObservableState. The caller must pair each kind
 * with the matching target type, or the cast in onReceive throws ClassCastException.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dordarex.client.R;
import com.dordarex.client.core.VeliusVpnService;
import com.dordarex.client.model.Profile;
import com.dordarex.client.ui.MainActivity;

import java.util.Locale;

public final class ChangeReceiver extends BroadcastReceiver {
    /**
     * Selects the branch in onReceive; any value other than 0, 1 or 2 takes the screen-state
     * branch.
     */
    public final int kind;
    /**
     * Object the chosen branch casts and acts on; the type it must have depends on kind.
     */
    public final Object target;

    public ChangeReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                ((BroadcastRegistration) this.target).onUpdate();
                return;
            case 1: {
                OpenActivityUseCase useCase = (OpenActivityUseCase) this.target;
                // The state extra may be missing; a null becomes the empty code below, which
                // matches no case, so both the cached status and the pending mode are set to null.
                String state = intent.getStringExtra("state");
                long now = System.currentTimeMillis();
                MainActivity mainActivity = (MainActivity) useCase.activity;
                BottomNavController navigator = mainActivity.bottomNavController;
                Profile selectedProfile = mainActivity.getSettings().getSelectedProfile();
                String remark = selectedProfile != null ? selectedProfile.remark : null;
                String selectedRemark = remark != null ? remark : "";
                // Trimming and upper-casing make the match tolerant of case and spacing; for
                // example " c " becomes "C" and takes the reconnect branch.
                String upper = state != null ? kotlin.text.StringsKt.trim(state).toString().toUpperCase(Locale.ROOT) : null;
                String code = upper != null ? upper : "";
                HomeRenderer homeState = mainActivity.statusRenderer;
                TunnelStatus activated;
                // Codes A and E give a disconnected status with a fixed core error text. B gives a
                // connected status started 42 seconds ago (now - 42000 ms) carrying the service's
                // silent tunnel error. C gives a connected status started 60 seconds ago. D gives
                // a disconnected status with the activity's current error text. S gives a starting
                // status with an empty remark.
                switch (code) {
                    case "A":
                    case "E":
                        activated = new TunnelStatus(false, "off",
                                "\u041d\u0435 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u043e",
                                selectedRemark, 0L,
                                "\u041e\u0448\u0438\u0431\u043a\u0430 \u044f\u0434\u0440\u0430 (\u043a\u043e\u0434 23)",
                                0L, 0L, 0L, 0L, null, 0, 4032);
                        break;
                    case "B":
                        activated = new TunnelStatus(true, "vpn", "\u0417\u0430\u0449\u0438\u0449\u0435\u043d\u043e",
                                selectedRemark, now - 42000L, VeliusVpnService.SILENT_TUNNEL_ERROR,
                                0L, 0L, 0L, 0L, null, 0, 4032);
                        break;
                    case "C":
                        // Code C also backdates the renderer's reconnect start by 3 seconds, the
                        // same now - 3000 value that the reconnect mode receives below, so the two
                        // timestamps agree.
                        homeState.reconnectStart = now - 3000L;
                        activated = new TunnelStatus(true, "vpn", "\u0417\u0430\u0449\u0438\u0449\u0435\u043d\u043e",
                                selectedRemark, now - 60000L, "", 0L, 0L, 0L, 0L, null, 0, 4032);
                        break;
                    case "D":
                        activated = new TunnelStatus(false, "off",
                                "\u041d\u0435 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u043e",
                                selectedRemark, 0L, ErrorMessages.errorFor(mainActivity),
                                0L, 0L, 0L, 0L, null, 0, 4032);
                        break;
                    case "S":
                        activated = new TunnelStatus(false, "starting",
                                "\u041f\u043e\u0434\u043a\u043b\u044e\u0447\u0430\u044e\u0441\u044c\u2026", "",
                                0L, "", 0L, 0L, 0L, 0L, null, 0, 4032);
                        break;
                    default:
                        activated = null;
                        break;
                }
                homeState.cachedState = activated;
                VpnModeController mode;
                // A second switch on the same code picks the matching screen mode. Only A and E
                // carry a FailureInfo, with code 23 and the home_code string formatted with 23;
                // the other modes carry null.
                switch (code) {
                    case "A":
                    case "E":
                        mode = new VpnModeController("failed",
                                new FailureInfo("CORE_EXIT", 23,
                                        mainActivity.getString(R.string.home_code, 23),
                                        "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0437\u0430\u043f\u0443\u0441\u0442\u0438\u0442\u044c \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u0435",
                                        "\u041f\u043e\u0445\u043e\u0436\u0435, \u0434\u0440\u0443\u0433\u043e\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435 \u043c\u0435\u0448\u0430\u0435\u0442 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0438\u0442\u044c\u0441\u044f \u2014 \u043d\u0430\u043f\u0440\u0438\u043c\u0435\u0440, \u0435\u0449\u0451 \u043e\u0434\u0438\u043d \u043a\u043b\u0438\u0435\u043d\u0442 \u0434\u043b\u044f \u0441\u0435\u0442\u0438.",
                                        CollectionsKt.listOf(new String[]{"\u0417\u0430\u043a\u0440\u043e\u0439\u0442\u0435 \u0434\u0440\u0443\u0433\u0438\u0435 \u0442\u0430\u043a\u0438\u0435 \u0436\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f",
                                                "\u041d\u0430\u0436\u043c\u0438\u0442\u0435 \u00ab\u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c\u00bb",
                                                "\u041d\u0435 \u043f\u043e\u043c\u043e\u0433\u043b\u043e \u2014 \u043d\u0430\u043f\u0438\u0448\u0438\u0442\u0435 \u043d\u0430\u043c"})),
                                0L, 58);
                        break;
                    case "B":
                        mode = new VpnModeController("nointernet", null, 0L, 62);
                        break;
                    case "C":
                        mode = new VpnModeController("reconnect", null, now - 3000L, 38);
                        break;
                    case "D":
                        mode = new VpnModeController("update", null, 0L, 62);
                        break;
                    case "S":
                        mode = new VpnModeController("none", null, 0L, 62);
                        break;
                    default:
                        mode = null;
                        break;
                }
                homeState.pendingState = mode;
                // Navigates only when another route is showing; the refresh below runs in both
                // cases.
                if (!navigator.currentRoute.equals("home")) {
                    navigator.navigateTo("home");
                }
                homeState.refreshIfHome();
                // Only code E also calls enabled on the use case, and only after the screen state
                // has been stored and refreshed; A produces the same screen without that call.
                if (code.equals("E")) {
                    useCase.enabled();
                }
                return;
            }
            case 2: {
                // Runs on every receipt of this kind, before any of the UI work below.
                AccountManager.scheduleRefresh(context);
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.statusRenderer.refreshIfHome();
                OnboardingHelper prompt = mainActivity.onboardingHelper;
                MainActivity promptActivity = prompt.activity;
                // The prompt is considered only while the state store reports active. The asked
                // flag is written before the battery check, so the prompt is considered at most
                // once even when no task ends up posted.
                if (promptActivity.getStateStore().currentState().active
                        && !promptActivity.getSharedPreferences("velius_background_work", Context.MODE_PRIVATE).getBoolean("asked", false)) {
                    promptActivity.getSharedPreferences("velius_background_work", Context.MODE_PRIVATE).edit().putBoolean("asked", true).apply();
                    // Show the prompt once, after a short delay, while background work is not allowed
                    if (!BatteryOptimization.isIgnoring(promptActivity)) {
                        // The prompt task runs 1500 ms later on the activity's handler.
                        promptActivity.handler.postDelayed(new PromptTask(prompt, 0), 1500L);
                    }
                }
                return;
            }
            default:
                ObservableState liveData = ((ScreenHolder) this.target).liveData;
                // A null intent or a null action falls through to the final return without
                // touching the live data.
                String action = intent != null ? intent.getAction() : null;
                if (action != null) {
                    // The switch matches on the hash first, then each case confirms with equals,
                    // so an unrelated action that shares a hash is not mistaken for a known one.
                    switch (action.hashCode()) {
                        case -2128145023:
                            if (action.equals("android.intent.action.SCREEN_OFF")) {
                                // Screen off publishes false and, when a context is present, also
                                // schedules a silent update.
                                liveData.setValue(Boolean.FALSE);
                                if (context != null) {
                                    SilentUpdater.scheduleSilentUpdate(context);
                                    return;
                                }
                                return;
                            }
                            break;
                        case -1454123155:
                            if (action.equals("android.intent.action.SCREEN_ON")) {
                                liveData.setValue(Boolean.TRUE);
                                return;
                            }
                            break;
                        // User present publishes true, the same as screen on.
                        case 823795052:
                            if (action.equals("android.intent.action.USER_PRESENT")) {
                                liveData.setValue(Boolean.TRUE);
                                return;
                            }
                            break;
                    }
                }
                return;
        }
    }
}
