// Stand-in for androidx.fragment.app.FragmentManager, on the platform's android.app.FragmentManager.
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;

public class ClientFragmentManager {
    public final Activity activity;
    public PendingFragmentTransaction pending;

    public ClientFragmentManager(Activity activity) {
        this.activity = activity;
    }

    public FragmentManager platform() {
        return activity.getFragmentManager();
    }

    public boolean isStateSaved() {
        return platform().isStateSaved();
    }

    public Fragment findFragmentByTag(String tag) {
        return platform().findFragmentByTag(tag);
    }

    /** Commits the pending transaction; with allowStateLoss it may come after the state was saved. */
    public void execPendingActions(boolean allowStateLoss) {
        PendingFragmentTransaction transaction = pending;
        pending = null;
        if (transaction != null) {
            if (allowStateLoss) {
                transaction.transaction.commitAllowingStateLoss();
            } else {
                transaction.transaction.commit();
            }
        }
    }

    /** Runs the committed transactions now. */
    public void commitPending() {
        platform().executePendingTransactions();
    }
}
