package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * kind 2: removes the view (the assistant's rule card) from its parent.
 */
public final class ViewAction implements View.OnClickListener {
    public final int kind;
    public final View view;

    public ViewAction(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onClick(View clicked) {
        ViewGroup parent = (ViewGroup) this.view.getParent();
        if (parent != null) {
            parent.removeView(this.view);
        }
    }
}
