package unnamed;

import com.dordarex.client.model.SubscriptionItem;
import com.dordarex.client.ui.MainActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A subscription's switch in a mode's subscription sheet (the mode card's long press): stores the
 * subscription on or off for the mode, then locks the last switch that is still on.
 */
public final class SubscriptionToggleCallback implements Function1 {
    public final VpnModeController controller;
    public final String mode;
    public final SubscriptionItem item;
    public final ArrayList rows;
    public final int kind;

    public SubscriptionToggleCallback(VpnModeController controller, String mode, SubscriptionItem item, ArrayList rows, int kind) {
        this.controller = controller;
        this.mode = mode;
        this.item = item;
        this.rows = rows;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object checked) {
        ((MainActivity) controller.host).getSettings().setRuleEnabled(mode, item.id, (Boolean) checked);
        VpnModeController.lockLastEnabledRow(rows, controller, mode);
        return Unit.INSTANCE;
    }
}
