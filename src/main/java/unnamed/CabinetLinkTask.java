package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.dordarex.client.R;

/**
 * The assistant's answer to one question: on the UI thread it adds the reply's placeholder to the
 * chat, runs the prompt on the on-device model in the background, and hands the reply (null when
 * it failed) to NanoRulesCallback on the UI thread.
 */
public final class CabinetLinkTask implements Runnable {
    public final String prompt;
    public final String question;
    public final Activity activity;
    public final LinearLayout messages;
    public final NestedScrollView scrollView;
    public final FrameLayout progress;

    public CabinetLinkTask(String prompt, String question, Activity activity, LinearLayout messages,
                           NestedScrollView scrollView, FrameLayout progress) {
        this.prompt = prompt;
        this.question = question;
        this.activity = activity;
        this.messages = messages;
        this.scrollView = scrollView;
        this.progress = progress;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        FrameLayout placeholder = new FrameLayout(activity);
        TextView status = new TextView(activity);
        status.setTextSize(15f);
        status.setLineSpacing(0.0f, 1.25f);
        status.setTextColor(activity.getColor(R.color.home_ink_3));
        status.setText(R.string.nano_state_loading);
        int pad = NanoAssistant.dp(activity, 8);
        placeholder.setPadding(0, pad, 0, pad);
        placeholder.addView(status);
        this.messages.addView(placeholder);
        NanoAssistant.scrollToBottom(this.scrollView, this.messages);
        NanoRulesCallback callback = new NanoRulesCallback(status, activity, this.messages, placeholder,
                this.question, true, this.progress, this.scrollView);
        String prompt = this.prompt;
        BackgroundExecutor.execute("nano-chat", () -> {
            TierRequest model = TierManager.client();
            String reply = model != null ? model.generate(prompt) : null;
            activity.runOnUiThread(() -> callback.onResult(reply));
        }, 23);
    }
}
