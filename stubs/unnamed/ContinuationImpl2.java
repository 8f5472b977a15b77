// Stands for kotlin.coroutines.jvm.internal.SuspendLambda under the second name the app's files use (VpnSuspendTask, a suspend lambda with a receiver).
package unnamed;

import kotlin.coroutines.Continuation;

public abstract class ContinuationImpl2 extends SuspendLambdaBase {
    protected ContinuationImpl2(Continuation completion) {
        super(completion);
    }
}
