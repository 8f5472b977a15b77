// Stands for kotlinx.coroutines.flow.FlowCollector as TypedFactory implements it: emit, with the emitting frame (a SafeCollector, so a ContinuationImpl), is called step.
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public interface SuspendStep extends FlowCollector<Object> {
    Object step(Object value, ContinuationImpl frame);

    @Override
    default Object emit(Object value, Continuation<? super Unit> frame) {
        return step(value, (ContinuationImpl) frame);
    }
}
