package unnamed;

import com.dordarex.client.model.SubscriptionItem;
import com.dordarex.client.ui.MainActivity;

/**
 * The items of a subscription card's long-press menu. Kind 0 pings its servers, 1 deletes it (an
 * account's subscription), 3 refreshes it from its source as the card's refresh button does.
 */
public final class SubscriptionMenuAction implements Runnable {
    public final HomeServerList list;
    public final SubscriptionItem sub;
    public final int kind;

    public SubscriptionMenuAction(HomeServerList list, SubscriptionItem sub, int kind) {
        this.list = list;
        this.sub = sub;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity activity = (MainActivity) list.lock;
        switch (kind) {
            case 0:
                activity.pingScheduler.pingProfiles(sub.profiles, true);
                return;
            case 1:
                activity.getSettings().removeSubscription(sub.id);
                activity.renderCurrentScreen();
                return;
            default:
                new Thread(new RefreshClickListener(list, sub, 0), "velius-sub-refresh").start();
                return;
        }
    }
}
