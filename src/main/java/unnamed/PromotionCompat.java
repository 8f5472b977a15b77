package unnamed;

import android.app.Notification;

/** Asks the system (API 36) to show the update notification as a promoted ongoing one. */
public final class PromotionCompat {
    private PromotionCompat() {
    }

    public static Notification.Builder requestPromoted(Notification.Builder builder) {
        return LiveMetrics.asLive(builder);
    }
}
