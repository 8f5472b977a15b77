// Stands for the GenAI client's main-thread delivery of a finished download: kind 0 runs the completion function.
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DeliveryTask implements Runnable {
    public final int kind;
    public final Object value;

    public DeliveryTask(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
        ((Function0) value).invoke();
    }
}
