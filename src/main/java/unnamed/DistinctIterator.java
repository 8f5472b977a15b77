/*
 * Lazily yields each source element whose key from keySelector has not appeared before, keeping
 * the first element for each key. computeNext sets the inherited nextValue and state that
 * ComputingIterator reads.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;

public final class DistinctIterator extends ComputingIterator {
   public final Iterator source;
   public final Callback keySelector;
   public final HashSet seen;

   public DistinctIterator(Iterator source, Callback keySelector) {
      this.source = source;
      this.keySelector = keySelector;
      seen = new HashSet();
   }

   // state 1: a value is ready; state 2: the source is exhausted.
   @Override
   public final void computeNext() {
      while (true) {
         if (!source.hasNext()) {
            break;
         }

         Object value = source.next();
         Object key = keySelector.apply(value);
         // HashSet.add returns false for a key already present, so that element is skipped; keys
         // a, b, a yield only the first two elements.
         if (seen.add(key)) {
            nextValue = value;
            state = 1;
            return;
         }
      }
      state = 2;
   }
}
