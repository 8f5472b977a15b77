// Stands for kotlinx.coroutines.CoroutineScope as this coroutine copy has it.
package unnamed;

public interface CoroutineScope {
    CoroutineContext getParentContext();
}
