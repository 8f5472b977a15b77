// Stands for kotlin.coroutines.intrinsics.IntrinsicsKt's COROUTINE_SUSPENDED under the name CoroutineRunner reads: CoroutineSingletons' marker.
package unnamed;

public final class CoroutineMarkers {
    public static final Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;

    private CoroutineMarkers() {
    }
}
