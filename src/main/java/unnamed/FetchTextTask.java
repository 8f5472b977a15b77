package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine frame that runs a prompt on the on-device model (the fail card's hint): the
 * generation (GenerateTextTask) runs through CoroutineRunner with a limit of timeoutSeconds,
 * streamed chunks go to onPartial, and the whole reply (null when it failed or timed out) reaches
 * the callback on the main thread; then the frame's completion resumes.
 */
public final class FetchTextTask implements Function2, Continuation {
    public final Callback callback;
    public final String prompt;
    public final int timeoutSeconds;
    public final Callback onPartial;
    public final kotlin.coroutines.Continuation completion;

    public FetchTextTask(Callback callback, String prompt, int timeoutSeconds, Callback onPartial, kotlin.coroutines.Continuation completion) {
        this.callback = callback;
        this.prompt = prompt;
        this.timeoutSeconds = timeoutSeconds;
        this.onPartial = onPartial;
        this.completion = completion;
    }

    /** The start: a frame of its own for completion, run until the generation suspends. */
    @Override
    public final Object invoke(Object scope, Object completion) {
        FetchTextTask frame = new FetchTextTask(this.callback, this.prompt, this.timeoutSeconds, this.onPartial,
                (kotlin.coroutines.Continuation) completion);
        Object result;
        try {
            result = CoroutineRunner.runSuspending(new GenerateTextTask(this.prompt, this.onPartial), frame);
        } catch (Exception e) {
            result = null;
        }
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }
        frame.answer(result);
        return KotlinUnit.INSTANCE;
    }

    /** The generation resumed this frame with the reply, or a Failure when it failed or timed out. */
    @Override
    public final void resumeWith(Object result) {
        answer(result);
        this.completion.resumeWith(KotlinUnit.INSTANCE);
    }

    @Override
    public final CoroutineContext getContext() {
        return EmptyContext.INSTANCE;
    }

    private void answer(Object result) {
        String text = result instanceof Failure ? null : (String) result;
        TierManager.handler.post(() -> this.callback.invoke(text));
    }
}
