// Stands for the GenAI client's flow collector (kotlinx FlowCollector) that runs its block for each event (kind 3).
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

public final class Relay implements FlowCollector<Object> {
    public final int kind;
    public final Object block;

    public Relay(int kind, Object block) {
        this.kind = kind;
        this.block = block;
    }

    @Override
    public Object emit(Object value, Continuation<? super kotlin.Unit> continuation) {
        return ((Function2) block).invoke(value, continuation);
    }
}
