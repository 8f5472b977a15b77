/*
 * Holds the suspended state of the service's awaitValidated coroutine: a network, a connectivity
 * manager, two longs, the last result and the step label. On resume it stores the result, sets the
 * sign bit of label and calls awaitValidated again with null, 0L and this object.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.dordarex.client.core.VeliusVpnService;

public final class AwaitValidatedContinuation extends ContinuationImpl {
   public Network L$0;
   public ConnectivityManager L$1;
   public long J$0;
   public long J$1;
   public Object result;
   public int label;
   public final VeliusVpnService this$0;

   public AwaitValidatedContinuation(VeliusVpnService service, Continuation continuation) {
      super(continuation);
      this.this$0 = service;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.awaitValidated(null, 0L, this);
   }
}
