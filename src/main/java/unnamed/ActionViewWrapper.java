/*
 * Wraps a view that also implements CollapsibleActionView in a FrameLayout, keeping it both as the
 * only child and as a typed field.
 */
package unnamed;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

public final class ActionViewWrapper extends FrameLayout implements CollapsibleActionViewCompat {

    public final CollapsibleActionView actionView;

    /**
     * The cast comes before addView, so a view that does not implement CollapsibleActionView
     * throws ClassCastException and is never attached.
     */
    public ActionViewWrapper(View view) {
        super(((View) view).getContext());
        this.actionView = (CollapsibleActionView) view;
        addView((View) view);
    }
}
