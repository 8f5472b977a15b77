// Stand-in for androidx.fragment.app.FragmentManager.OpGenerator: adds the back-stack records to run (and whether each is a pop) to the two lists; true if it added any.
package unnamed;

import java.util.ArrayList;

public interface PairPredicate {
    boolean test(ArrayList records, ArrayList isRecordPop);
}
