/*
 * Holds the suspended locals of TierManager.measureTier: two TierCollector references, an
 * iterator, its current element, three ints and the step label. Resuming stores the result, sets
 * label's sign bit and re-enters measureTier with this object.
 */
package unnamed;

import java.util.Iterator;

public final class ContinuationState2 extends ContinuationImpl {
   public TierCollector L$0;
   public Iterator L$1;
   public Object L$2;
   public TierCollector L$3;
   public int I$0;
   public int I$1;
   public int I$2;
   public Object result;
   public int label;

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return TierManager.measureTier(this);
   }

   public ContinuationState2(Continuation continuation) {
      super(continuation);
   }
}
