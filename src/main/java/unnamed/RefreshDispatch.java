package unnamed;

import com.dordarex.client.model.SubscriptionItem;
import com.dordarex.client.ui.MainActivity;

import java.util.List;

/**
 * MainActivity's start-up work for the subscription refresher (ColorAnimator 28). Kind 1 refreshes
 * the subscriptions the core reports due, each through ActionTask3 18, on a background thread;
 * kind 2 runs one refresh-command check; kind 3 starts the refresher's five-minute tick
 * (ActionTask2 13, kept in retryTask so onStop can remove it).
 */
public final class RefreshDispatch implements Runnable {
    public final int kind;
    public final ColorAnimator refresher;

    public RefreshDispatch(int kind, ColorAnimator refresher) {
        this.kind = kind;
        this.refresher = refresher;
    }

    @Override
    public void run() {
        MainActivity activity = (MainActivity) refresher.activity;
        switch (kind) {
            case 1:
                new Thread(() -> {
                    SettingsManager settings = activity.getSettings();
                    List items = settings.getSubscriptionItems();
                    // The core answers the ids of the due lists: each is refreshed from the stored item.
                    List due = SubscriptionApi.fetchDueItems(activity, items,
                            settings.getIntSetting("subscriptions.refreshHours"));
                    for (Object item : items) {
                        if (due.contains(((SubscriptionItem) item).id)) new ActionTask3(refresher, 18, item).invoke();
                    }
                }, "velius-due-refresh").start();
                return;
            case 2:
                if (RefreshState.running.compareAndSet(false, true)) {
                    new Thread(new TaskRunnable(activity.getApplicationContext(), 9, new CallbackDispatcher2(13, refresher)),
                            "velius-refresh-stamp").start();
                }
                return;
            default:
                if (refresher.retryTask == null) {
                    refresher.retryTask = new ActionTask2(13, refresher);
                }
                activity.handler.removeCallbacks((Runnable) refresher.retryTask);
                activity.handler.post((Runnable) refresher.retryTask);
                return;
        }
    }
}
