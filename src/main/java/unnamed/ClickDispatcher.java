package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Click listeners by kind. Kind 5: a subscription's "more" link under its announcement shows the
 * whole text and hides itself.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object payload;

    public ClickDispatcher(Object target, int kind, Object payload) {
        this.target = target;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        TextView about = (TextView) target;
        about.setMaxLines(Integer.MAX_VALUE);
        about.setEllipsize(null);
        ((View) payload).setVisibility(View.GONE);
    }
}
