/*
 * Invokes the stored action each time the view it is attached to is clicked. The clicked view
 * itself is not passed on.
 */
package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** A picker row: runs its action. */
public final class RowClick implements View.OnClickListener {
    public final Function0 action;
    public final int kind;

    public RowClick(Function0 action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        action.invoke();
    }
}
