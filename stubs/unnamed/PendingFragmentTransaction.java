// Stand-in for androidx.fragment.app.BackStackRecord: a fragment transaction that its manager commits.
package unnamed;

import android.app.Fragment;
import android.app.FragmentTransaction;

/**
 * Each call is forwarded to a platform android.app.FragmentTransaction, whereas androidx's
 * BackStackRecord records its own ops.
 */
public class PendingFragmentTransaction {
    public final FragmentTransaction transaction;

    public PendingFragmentTransaction(ClientFragmentManager manager) {
        transaction = manager.platform().beginTransaction();
        manager.pending = this;
    }

    public PendingFragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        if (containerViewId == 0) {
            transaction.add(fragment, tag);
        } else {
            transaction.add(containerViewId, fragment, tag);
        }
        return this;
    }

    public PendingFragmentTransaction setReorderingAllowed(boolean allowed) {
        transaction.setReorderingAllowed(allowed);
        return this;
    }
}
