/*
 * Handles the keyboard action key by calling one of two OnboardActivity submit methods, chosen by
 * kind.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.dordarex.client.ui.OnboardActivity;

/** The keyboard's action key: kind 0 submits the key field, kind 1 the email field. */
public final class OnboardEditorListener implements TextView.OnEditorActionListener {
    public final OnboardActivity activity;
    public final int kind;

    public OnboardEditorListener(OnboardActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Any kind other than 0 goes to submitEmail.
        if (kind == 0) {
            activity.submitKey();
        } else {
            activity.submitEmail();
        }
        // Returning true marks the action consumed for every actionId and event.
        return true;
    }
}
