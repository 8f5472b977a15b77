/*
 * Runnable that performs one of two prompt-host actions, chosen by $mode at construction.
 */
package unnamed;

public final class DeferredAction implements Runnable {
    public final int $mode;
    public final PromptHost owner;

    public DeferredAction(PromptHost promptHost, int i) {
        this.$mode = i;
        this.owner = promptHost;
    }

    @Override
    public final void run() {
        int i = this.$mode;
        PromptHost promptHost = this.owner;
        switch (i) {
            case 0:
                // Mode 0 creates the PromptCallbacks lazily, so the first run creates it and later
                // runs reuse it.
                PromptState promptState = promptHost.promptState;
                if (promptState.callback == null) {
                    promptState.callback = new PromptCallbacks();
                }
                PromptCallbacks promptCallbacks = promptState.callback;
                promptCallbacks.getClass();
                return;
            default:
                // Every mode other than 0 lands here and clears the animating flag.
                promptHost.promptState.animating = false;
                return;
        }
    }
}
