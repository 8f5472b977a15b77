// Stand-in for androidx.fragment.app.FragmentManager, on the platform's android.app.FragmentManager.
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;

public class ClientFragmentManager {
    public final Activity activity;
    public PendingFragmentTransaction pending;
    /** the fragment whose child back stack a back press pops first */
    public Fragment primaryNavigationFragment;
    /** the launches made for fragments whose results are still due, oldest first */
    public final java.util.ArrayDeque<LaunchRecord> launchedFragments = new java.util.ArrayDeque<>();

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

    /** Whether the host can take events: its activity is still there. */
    public boolean isHostReady() {
        return !activity.isDestroyed();
    }

    /** The platform activity hands configuration, memory, multi-window and picture-in-picture changes to its fragments itself, so these have nothing left to do. */
    public void dispatchConfigurationChanged(boolean recursive) {
    }

    public void dispatchLowMemory(boolean recursive) {
    }

    public void dispatchMultiWindowChanged(boolean recursive) {
    }

    public void dispatchPictureInPictureChanged(boolean recursive) {
    }

    /** noteStateNotSaved: the platform manager clears its saved-state flag itself when the activity comes back. */
    public void notifyChanged() {
    }

    /** Pops the back stack: to the entry with the id (inclusive with flags 1), or the top entry for a negative id. */
    public boolean executePop(java.util.ArrayList records, java.util.ArrayList isRecordPop, int id, int flags) {
        return id < 0 ? platform().popBackStackImmediate() : platform().popBackStackImmediate(id, flags);
    }

    /** Runs the committed transactions now. */
    public void commitPending() {
        platform().executePendingTransactions();
    }

    /** The fragment with this who among the fragments added here and their children, or null. */
    public DetailFragment findFragmentByWho(String who) {
        return findByWho(platform().getFragments(), who);
    }

    private static DetailFragment findByWho(java.util.List<Fragment> fragments, String who) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof DetailFragment && ((DetailFragment) fragment).who.equals(who)) {
                return (DetailFragment) fragment;
            }
            DetailFragment child = findByWho(fragment.getChildFragmentManager().getFragments(), who);
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
