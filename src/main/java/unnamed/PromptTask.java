package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.dordarex.client.R;
import com.dordarex.client.ui.MainActivity;

/**
 * Prompts of the home screen and the assistant, by kind. Kind 0: a sheet telling that battery
 * saving limits the app, whose Allow button (kind 2) opens the system's battery optimisation list.
 * Kind 1: the assistant's follow-up after the actions it ran at once (a ping): it asks the model
 * again, with the fresh state in the prompt, so the chat tells the result (a follow-up runs no
 * actions, so it asks no further turn).
 */
public final class PromptTask implements Runnable {
    public final Object target;
    public final int kind;
    public final LinearLayout container;
    public final Activity activity;
    public final String sourceName;
    public final NestedScrollView scrollView;
    public final FrameLayout progressView;

    public PromptTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
        this.container = null;
        this.activity = null;
        this.sourceName = null;
        this.scrollView = null;
        this.progressView = null;
    }

    public PromptTask(LinearLayout container, Activity activity, String sourceName, NestedScrollView scrollView,
                      FrameLayout progressView, int kind) {
        this.target = activity;
        this.kind = kind;
        this.container = container;
        this.activity = activity;
        this.sourceName = sourceName;
        this.scrollView = scrollView;
        this.progressView = progressView;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                if (this.activity.isFinishing()) {
                    return;
                }
                NanoAssistant.setVisible(this.progressView, true);
                String question = this.sourceName + "\nПинг замерен: расскажи итог.";
                AssistantPromptTask followUp = new AssistantPromptTask(this.activity, question, this.container, this.scrollView, this.progressView);
                followUp.followUp = true;
                BackgroundExecutor.execute("nano-chat", followUp, 23);
                return;
            }
            case 2:
                BatteryOptimization.show((MainActivity) target);
                return;
            default:
                MainActivity activity = ((OnboardingHelper) target).activity;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                SheetMenu sheet = new SheetMenu(activity);
                sheet.addSimpleHeader(activity.getString(R.string.power_state_limited), activity.getString(R.string.power_state_limited_hint));
                sheet.addButton(activity.getString(R.string.power_allow), 0, new PromptTask(activity, 2));
                sheet.addButton(activity.getString(R.string.action_cancel), 2, null);
                sheet.show2();
                return;
        }
    }
}
