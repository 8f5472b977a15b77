// Stands for kotlin.coroutines.jvm.internal.SuspendLambda under the name the app's files use: a suspend lambda with a receiver (arity 2).
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public abstract class SuspendLambdaBase extends SuspendLambda {
    protected SuspendLambdaBase(Continuation completion) {
        super(2, completion);
    }

    /** The files declare create with the completion first. */
    public abstract Continuation create(Continuation completion, Object value);

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return create(completion, value);
    }
}
