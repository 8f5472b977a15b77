// Stands for the objects whose fields kotlinx-coroutines swaps through sun.misc.Unsafe.
package unnamed;

public abstract class AtomicStateHolder {
}
