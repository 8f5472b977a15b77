// Stands for kotlinx.coroutines.intrinsics.CancellableKt.startCoroutineCancellable: starts a block through its dispatcher.
package unnamed;

public final class CoroutineStarter {
    private CoroutineStarter() {
    }

    public static void startDefault(BinaryFunction block, Object receiver, Continuation completion) {
        try {
            Continuation start = IntrinsicsJvm.intercepted(IntrinsicsJvm.createCoroutineUnintercepted(receiver, completion, block));
            DispatchedResume.dispatchResume(start, KotlinUnit.INSTANCE);
        } catch (Throwable t) {
            completion.resumeWith(new Failure(t));
        }
    }
}
