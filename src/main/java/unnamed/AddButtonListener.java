/*
 * Pings every server of every subscription when the home add button is tapped. pingAll collects
 * the profiles from the activity's settings into one list and hands them to the ping scheduler in
 * a single call.
 */
package unnamed;

import android.view.View;

import com.dordarex.client.model.SubscriptionItem;
import com.dordarex.client.ui.MainActivity;

import java.util.ArrayList;

/**
 * The home screen's add button, shown as "ping all" (kind 2): a user-started ping of every server
 * of every subscription.
 */
public final class AddButtonListener implements View.OnClickListener {
    public final int kind;
    public final HomeServerList list;

    public AddButtonListener(int kind, HomeServerList list) {
        this.kind = kind;
        this.list = list;
    }

    public static void pingAll(HomeServerList list) {
        // The list's lock field holds the activity here, which gives access to settings and the
        // scheduler.
        MainActivity activity = (MainActivity) list.lock;
        ArrayList profiles = new ArrayList();
        for (SubscriptionItem sub : activity.getSettings().getSubscriptionItems()) {
            profiles.addAll(sub.profiles);
        }
        activity.pingScheduler.pingProfiles(profiles, true);
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // Only a default branch exists, so every kind gives feedback and pings all.
            default:
                view.performHapticFeedback(1);
                pingAll(list);
                return;
        }
    }
}
