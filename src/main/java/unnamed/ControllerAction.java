package unnamed;

import com.dordarex.client.ui.MainActivity;

import org.json.JSONObject;

/**
 * Listener actions of a VpnModeController. Kind 1: the account gate's listener; each account
 * event is handled on the main thread by TaskRunner2 case 0.
 */
public final class ControllerAction implements AccountListener {
    public final int kind;
    public final VpnModeController controller;

    public ControllerAction(int kind, VpnModeController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void onAccountEvent(String name, JSONObject data) {
        switch (kind) {
            default:
                MainActivity activity = (MainActivity) controller.host;
                activity.handler.post(new TaskRunner2(controller, name, data, 0));
                return;
        }
    }
}
