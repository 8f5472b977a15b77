package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

/**
 * kind 1: the assistant's follow-up after the actions it ran at once (a ping): it asks the model
 * again, with the fresh state in the prompt, so the chat tells the result.
 */
public final class PromptTask implements Runnable {
    public final LinearLayout container;
    public final Activity activity;
    public final String sourceName;
    public final NestedScrollView scrollView;
    public final FrameLayout progressView;
    public final int kind;

    public PromptTask(LinearLayout container, Activity activity, String sourceName, NestedScrollView scrollView,
                      FrameLayout progressView, int kind) {
        this.container = container;
        this.activity = activity;
        this.sourceName = sourceName;
        this.scrollView = scrollView;
        this.progressView = progressView;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.activity.isFinishing()) {
            return;
        }
        NanoAssistant.setVisible(this.progressView, true);
        String question = this.sourceName + "\nПинг замерен: расскажи итог.";
        BackgroundExecutor.execute("nano-chat", new AssistantPromptTask(this.activity, question, this.container, this.scrollView, this.progressView), 23);
    }
}
