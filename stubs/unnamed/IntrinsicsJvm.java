// Stands for kotlin.coroutines.intrinsics.IntrinsicsKt (JVM): makes a coroutine from a suspending block, and intercepts frames.
package unnamed;

public final class IntrinsicsJvm {
    private IntrinsicsJvm() {
    }

    /** continuation wrapped so that it resumes through its context's dispatcher. */
    public static Continuation intercepted(Continuation continuation) {
        return continuation instanceof ContinuationImpl ? ((ContinuationImpl) continuation).intercepted() : continuation;
    }

    /** A frame that, resumed first, calls block(receiver, frame), and resumed again, returns what it was resumed with. */
    public static ContinuationImpl createCoroutineUnintercepted(Object receiver, Continuation completion, BinaryFunction block) {
        return new ContinuationImpl(completion) {
            private int label;

            @Override
            public Object invokeSuspend(Object result) throws Throwable {
                if (result instanceof Failure) {
                    throw ((Failure) result).throwable;
                }
                if (label == 0) {
                    label = 1;
                    return block.invoke(receiver, this);
                }
                label = 2;
                return result;
            }
        };
    }
}
