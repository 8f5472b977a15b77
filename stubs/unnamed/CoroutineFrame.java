// Stands for kotlin.coroutines.jvm.internal.CoroutineStackFrame: a suspended frame that knows its caller's frame.
package unnamed;

public interface CoroutineFrame {
    /** The caller's frame, or null. */
    CoroutineFrame e();
}
