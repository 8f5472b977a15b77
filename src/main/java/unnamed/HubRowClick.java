package unnamed;

import android.view.View;

/**
 * A settings hub row's tap: runs the row's action.
 */
public final class HubRowClick implements View.OnClickListener {
    public final Task action;

    public HubRowClick(Task action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        view.performHapticFeedback(1);
        action.invoke();
    }
}
