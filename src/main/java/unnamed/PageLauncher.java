package unnamed;

import android.app.Activity;
import android.content.Intent;

/** Opens a settings page for one item: the server page (extra profile_id) or the subscription page (sub_id). */
public final class PageLauncher implements Runnable {
    public final Activity activity;
    public final Class<?> page;
    public final String key;
    public final String id;

    public PageLauncher(Activity activity, Class<?> page, String key, String id) {
        this.activity = activity;
        this.page = page;
        this.key = key;
        this.id = id;
    }

    @Override
    public final void run() {
        activity.startActivity(new Intent(activity, page).putExtra(key, id));
    }
}
