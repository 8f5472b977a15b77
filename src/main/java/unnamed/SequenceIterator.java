/*
 * One read-only iterator class with two modes, chosen by the constructor. Kind 0 filters a source,
 * keeping elements whose predicate result equals expected. Kind 1 maps each source element to an
 * iterable and walks its iterator. hasNext advances lazily and records the outcome in state, next
 * consumes it, and remove always throws.
 */
package unnamed;

import java.util.Iterator;

public final class SequenceIterator implements Iterator, IteratorMarker {
   /**
    * 0 is filter mode, any other value flatten mode (the flatten constructor sets 1).
    */
   public final int kind;
   public final Iterator source;
   /**
    * Filter: -1 not yet searched, 0 exhausted, 1 element ready in current. Flatten: 0 not yet
    * checked, 1 current iterator has an element, 2 exhausted.
    */
   public int state;
   public final SourceSpec owner;
   public Object current;

   public SequenceIterator(FlattenSpec spec) {
      kind = 1;
      owner = spec;
      source = spec.sources.iterator();
   }

   public SequenceIterator(FilterSpec spec) {
      kind = 0;
      this.owner = spec;
      source = spec.source.iterator();
      // Filter mode starts at -1 so the first hasNext or next runs a search.
      state = -1;
   }

   public void advanceMatch() {
      FilterSpec spec = (FilterSpec) this.owner;
      while (true) {
         if (!source.hasNext()) {
            this.state = 0;
            return;
         }

         Object value = source.next();
         // Comparing with expected lets one predicate either keep its matches (true) or drop them
         // (false).
         if (((Boolean) spec.predicate.apply(value)).booleanValue() == spec.expected) {
            current = value;
            this.state = 1;
            return;
         }
      }
   }

   public boolean advanceFlatten() {
      FlattenSpec spec = (FlattenSpec) this.owner;
      Iterator<?> iterator = (Iterator<?>) this.current;
      // The current inner iterator is drained before the next source element is pulled.
      if (iterator != null && iterator.hasNext()) {
         this.state = 1;
         return true;
      }

      while (source.hasNext()) {
         Object value = source.next();
         Object iterable = spec.mapper.apply(value);
         Iterator candidate = (Iterator) IteratorFunction.ITERATOR.apply(iterable);
         // Empty inner iterables are skipped, so sources mapped to [], [x] yield only x.
         if (candidate.hasNext()) {
            this.current = candidate;
            this.state = 1;
            return true;
         }
      }

      // After exhaustion current is cleared, and state 2 makes hasNext and next stop without
      // touching the source again.
      this.state = 2;
      this.current = null;
      return false;
   }

   @Override
   public final boolean hasNext() {
      switch (kind) {
         case 0:
            if (this.state == -1) {
               advanceMatch();
            }

            return this.state == 1;
         default:
            int state = this.state;
            if (state == 1) {
               return true;
            } else if (state == 2) {
               return false;
            } else {
               return advanceFlatten();
            }
      }
   }

   @Override
   public final Object next() {
      Object it = null;
      switch (kind) {
         case 0:
            if (this.state == -1) {
               this.advanceMatch();
            }

            // Here state is 1; the element is handed out and state returns to -1, so the next call
            // searches again.
            if (this.state != 0) {
               it = this.current;
               this.current = null;
               this.state = -1;
            } else {
               Logger3.throwNoSuchElement();
            }
            return it;
         default:
            int currentState = this.state;
            if (currentState == 2) {
               Logger3.throwNoSuchElement();
            } else {
               if (currentState == 0 && !this.advanceFlatten()) {
                  Logger3.throwNoSuchElement();
               } else {
                  // Setting state 0 makes the next hasNext recheck current, which at this point
                  // holds an iterator with at least one element left.
                  this.state = 0;
                  Iterator inner = (Iterator) this.current;
                  it = inner.next();
               }
            }

            return it;
      }
   }

   @Override
   public final void remove() {
      switch (kind) {
         case 0:
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
         default:
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      }
   }
}
