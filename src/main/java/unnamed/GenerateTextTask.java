package unnamed;

/**
 * The block FetchTextTask runs under CoroutineRunner's timeout: starts the prompt on the
 * on-device model, hands each streamed chunk to onPartial and resumes its continuation with the
 * whole reply; when the scope is cancelled (the time is up) it resumes with the cause instead.
 * Without a model it gives null at once.
 */
public final class GenerateTextTask implements BinaryFunction {
    public final String prompt;
    public final Callback onPartial;

    public GenerateTextTask(String prompt, Callback onPartial) {
        this.prompt = prompt;
        this.onPartial = onPartial;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        TierRequest model = TierManager.client();
        if (model == null) {
            return null;
        }
        Continuation3 waiter = new Continuation3((Continuation) continuation);
        ((JobImpl) scope).invokeOnCompletion(true, true, new ResultHandler(1, new Callback() {
            @Override
            public Object invoke(Object cause) {
                return waiter.cancel((Throwable) cause);
            }
        }));
        boolean started = model.stream(this.prompt, new StreamListener() {
            @Override
            public void onOutput(String output) {
                if (onPartial != null) {
                    onPartial.invoke(output);
                }
            }

            @Override
            public void onFirstOutput(String output) {
            }

            @Override
            public void onFinal(String output) {
                waiter.resumeWith(output);
            }
        });
        if (!started) {
            waiter.resumeWith(null);
        }
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
