package unnamed;

import com.dordarex.client.model.SubscriptionItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Work over a list on a background thread. Kind 1: after an app update, each listed subscription
 * gets one silent refresh (PingController.updateSubscription, through the core's gate).
 */
public final class ListTask implements Function0 {
    public final int kind;
    public final Object owner;
    public final List list;

    public ListTask(int kind, Object owner, List list) {
        this.kind = kind;
        this.owner = owner;
        this.list = list;
    }

    @Override
    public final Object invoke() {
        PingController controller = (PingController) owner;
        for (Object item : list) {
            controller.updateSubscription((SubscriptionItem) item, "\u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435 \u043e\u0431\u043d\u043e\u0432\u0438\u043b\u043e\u0441\u044c");
        }
        return Unit.INSTANCE;
    }
}
