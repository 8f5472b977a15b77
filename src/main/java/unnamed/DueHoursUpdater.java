package unnamed;

import com.dordarex.client.ui.SubscriptionConfigActivity;

/** Shows the refresh hours the core worked out for the subscription page's item. */
public final class DueHoursUpdater implements Runnable {
    public final int hours;
    public final SubscriptionConfigActivity activity;

    public DueHoursUpdater(int hours, SubscriptionConfigActivity activity) {
        this.hours = hours;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || activity.refreshHours == hours) {
            return;
        }
        activity.refreshHours = hours;
        activity.rebuildContent();
    }
}
