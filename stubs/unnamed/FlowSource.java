// Stands for the GenAI client's download-start flow: a kotlinx Flow that emits one start event to its collector.
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowSource implements Flow<Object> {
    public static final FlowSource instance = new FlowSource();

    @Override
    public Object collect(FlowCollector<? super Object> collector, Continuation<? super kotlin.Unit> continuation) {
        return collector.emit(new Payload(null), continuation);
    }
}
