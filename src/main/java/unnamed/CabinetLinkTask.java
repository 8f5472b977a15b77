package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.dordarex.client.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * kind 0 asks the core for a fresh web cabinet link off the main thread. Unless the 5 s timeout
 * came first, the link (or, without one, the fallback URL) is opened on the main thread and the
 * loading state ends.
 * kind 1 is the assistant's answer to one question: on the UI thread it adds the reply's
 * placeholder to the chat, runs the prompt on the on-device model in the background, and hands
 * the reply (null when it failed) to NanoRulesCallback on the UI thread; the actions the reply asks
 * for run at once only when runActions (not in a follow-up turn, which would ask again).
 */
public final class CabinetLinkTask implements Runnable {
    public final int kind;
    public final Context context;
    public final String page;
    public final AtomicBoolean done;
    public final Task loading;
    public final Activity activity;
    public final String fallbackUrl;
    public final String prompt;
    public final String question;
    public final LinearLayout messages;
    public final NestedScrollView scrollView;
    public final FrameLayout progress;
    public final boolean runActions;

    public CabinetLinkTask(Context context, String page, AtomicBoolean done, Task loading, Activity activity,
                           String fallbackUrl) {
        this.kind = 0;
        this.context = context;
        this.page = page;
        this.done = done;
        this.loading = loading;
        this.activity = activity;
        this.fallbackUrl = fallbackUrl;
        this.prompt = null;
        this.question = null;
        this.messages = null;
        this.scrollView = null;
        this.progress = null;
        this.runActions = false;
    }

    public CabinetLinkTask(String prompt, String question, Activity activity, LinearLayout messages,
                           NestedScrollView scrollView, FrameLayout progress, boolean runActions) {
        this.kind = 1;
        this.context = null;
        this.page = null;
        this.done = null;
        this.loading = null;
        this.activity = activity;
        this.fallbackUrl = null;
        this.prompt = prompt;
        this.question = question;
        this.messages = messages;
        this.scrollView = scrollView;
        this.progress = progress;
        this.runActions = runActions;
    }

    @Override
    public final void run() {
        if (this.kind == 1) {
            answer();
            return;
        }
        String url = null;
        try {
            url = AccountRegistry.getCabinetUrl(context, page);
        } catch (Exception ignored) {
            // Without a link the fallback URL opens.
        }
        if (done.compareAndSet(false, true)) {
            CabinetLinkOpener.mainHandler.post(new ActionRunnable(loading, activity, url, fallbackUrl, 2));
        }
    }

    private void answer() {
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
                this.question, this.runActions, this.progress, this.scrollView);
        String prompt = this.prompt;
        BackgroundExecutor.execute("nano-chat", () -> {
            TierRequest model = TierManager.client();
            String reply = model != null ? model.generate(prompt) : null;
            activity.runOnUiThread(() -> callback.onResult(reply));
        }, 23);
    }
}
