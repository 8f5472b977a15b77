/*
 * Posted on MainActivity's handler, it waits while Registry.isReady() is true, then gathers the
 * profiles of every subscription item, drops those that ProfileFilter excludes, joins the rest
 * with newlines and hands the string to the listener. The same instance reposts itself, so
 * startTime stays at the first post's time and the wait ends after at most 25 seconds, about 50
 * reposts at 500 ms.
 */
package unnamed;

import com.dordarex.client.model.Profile;
import com.dordarex.client.model.SubscriptionItem;
import com.dordarex.client.ui.MainActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ProfileFilterTask implements Runnable {
    public final long startTime;
    public final ContextHolder holder;
    public final ResultListener listener;

    public ProfileFilterTask(long startTime, ContextHolder contextHolder, ResultListener resultListener) {
        this.startTime = startTime;
        this.holder = contextHolder;
        this.listener = resultListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        final ContextHolder contextHolder = this.holder;
        final MainActivity mainActivity = contextHolder.activity;
        // Retried every 500 ms while the registry check holds, for at most 25 seconds.
        if (!Registry.isReady() || System.currentTimeMillis() - this.startTime >= 25000) {
            final ArrayList subscriptionItems = mainActivity.getSettings().getSubscriptionItems();
            ArrayList arrayList = new ArrayList();
            Iterator it = subscriptionItems.iterator();
            while (it.hasNext()) {
                // ProfileCollector.addAll flattens each item's profile list into one list before
                // filtering.
                ProfileCollector.addAll(arrayList, ((SubscriptionItem) it.next()).profiles);
            }
            Iterable profiles = arrayList;
            Collection kept = new ArrayList();
            for (Object element : profiles) {
                if (!ProfileFilter.isExcluded((Profile) element)) {
                    kept.add(element);
                }
            }
            // Each kept profile is rendered through MultiFunction(1, contextHolder), and 30 is
            // passed to join along with the newline separator.
            String query = StringUtils.toCharSequence(CollectionUtils.join(((List) kept), "\n", new MultiFunction(1, contextHolder), 30)).toString();
            this.listener.onResult(query);
            return;
        }
        mainActivity.handler.postDelayed(this, 500);
    }
}
