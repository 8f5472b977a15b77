/*
 * Decides one pop step for a fragment manager at a fixed index. It first lets the primary
 * navigation fragment's child manager handle the pop, and otherwise pops on the outer manager.
 */
package unnamed;

import java.util.ArrayList;

public final class IndexedPredicate implements PairPredicate {
   public final ClientFragmentManager this$0;
   public final int val$index;

   public IndexedPredicate(ClientFragmentManager fragmentManager, int index) {
      this.this$0 = fragmentManager;
      this.val$index = index;
   }

   @Override
   public final boolean test(ArrayList first, ArrayList second) {
      return this.this$0.primaryNavigationFragment != null && this.val$index < 0 && this.this$0.primaryNavigationFragment.getChildFragmentManager().popBackStackImmediate(-1, 0) ? false : this.this$0.executePop(first, second, this.val$index, 1);
   }
}
