/*
 * Runs one of two onboarding steps, chosen by which constructor built the instance. Passing the
 * activity first gives mode 0, which shows the soft keyboard for the field. Passing the field
 * first gives mode 1, which trims the entered text and checks it as a link. An invalid link
 * reports null to the result handler at once. A valid one is parsed on a separate thread that gets
 * a main-looper Handler for delivering results.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dordarex.client.ui.OnboardActivity;

public final class OnboardAction implements Runnable {
    public final int mode;
    public final EditText input;
    public final OnboardActivity activity;

    /**
     * Only the order of the arguments separates this constructor from the next one.
     */
    public OnboardAction(OnboardActivity onboardActivity, EditText editText) {
        this.mode = 0;
        this.activity = onboardActivity;
        this.input = editText;
    }

    public OnboardAction(EditText editText, OnboardActivity onboardActivity) {
        this.mode = 1;
        this.input = editText;
        this.activity = onboardActivity;
    }

    @Override
    public final void run() {
        EditText editText = this.input;
        OnboardActivity onboardActivity = this.activity;
        switch (this.mode) {
            case 0:
                Object systemService = onboardActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // If no input method service is available, nothing is shown.
                InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                    return;
                }
                return;
            default:
                String obj = StringUtils.trim(editText.getText().toString()).toString();
                LinkResultHandler resultHandler = new LinkResultHandler(obj, onboardActivity);
                if (!LinkChecker.isLinkValid(obj)) {
                    resultHandler.onResult(null);
                    return;
                }
                // resolve the link off the main thread, results come back through the handler
                Context applicationContext = onboardActivity.getApplicationContext();
                Handler handler = new Handler(Looper.getMainLooper());
                Thread thread = new Thread(new LinkParseTask(applicationContext, obj, handler, onboardActivity, resultHandler), "velius-link");
                // As a daemon, the parsing thread does not keep the JVM alive.
                thread.setDaemon(true);
                thread.start();
                return;
        }
    }
}
