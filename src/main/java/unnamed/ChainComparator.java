/*
 * Orders objects by a chain of key selectors, each of which maps an object to a Comparable key.
 */
package unnamed;

import java.util.Comparator;

public final class ChainComparator implements Comparator {
    public final Callback[] comparators;

    public ChainComparator(Callback[] comparators) {
        this.comparators = comparators;
    }

    // Compares by each selector in turn; the first non-zero result decides.
    @Override
    public final int compare(Object first, Object second) {
        for (Callback selector : this.comparators) {
            // compareValues puts null keys before non-null ones, and with an empty selector array
            // every pair compares equal.
            int result = kotlin.comparisons.ComparisonsKt.compareValues((Comparable) selector.invoke(first), (Comparable) selector.invoke(second));
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
}
