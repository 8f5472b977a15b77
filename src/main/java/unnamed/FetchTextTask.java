package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * A coroutine block that runs a prompt on the on-device model (the fail card's hint): streamed
 * chunks go to onPartial, and the whole reply (null when it failed or timed out) reaches the
 * callback on the main thread.
 */
public final class FetchTextTask implements Function2 {
    public final Callback callback;
    public final String prompt;
    public final int timeoutSeconds;
    public final Callback onPartial;

    public FetchTextTask(Callback callback, String prompt, int timeoutSeconds, Callback onPartial, Object completion) {
        this.callback = callback;
        this.prompt = prompt;
        this.timeoutSeconds = timeoutSeconds;
        this.onPartial = onPartial;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        TierRequest model = TierManager.client();
        String text = model != null ? model.generate(this.prompt, this.timeoutSeconds, this.onPartial) : null;
        TierManager.handler.post(() -> this.callback.invoke(text));
        return KotlinUnit.INSTANCE;
    }
}
