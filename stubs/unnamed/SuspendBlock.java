// Stands for the GenAI client's suspend lambdas by kind: 1 collects a flow into a collector, 6 calls a suspend function on a value.
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SuspendBlock implements Function2<Object, Object, Object> {
    public final Object receiver;
    public final Object block;
    public final int kind;

    public SuspendBlock(Object receiver, Object block, Object completion, int kind) {
        this.receiver = receiver;
        this.block = block;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        if (kind == 1) {
            return ((Flow) receiver).collect((FlowCollector) block, (Continuation) continuation);
        }
        return ((Function2) block).invoke(receiver, continuation);
    }
}
