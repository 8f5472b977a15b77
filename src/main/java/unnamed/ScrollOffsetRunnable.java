package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Kind 0: once laid out, a view taller than the limit is capped at the limit. */
public final class ScrollOffsetRunnable implements Runnable {
    public final int limit;
    public final int kind;
    public final View view;

    public ScrollOffsetRunnable(int limit, int kind, View view) {
        this.limit = limit;
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        if (view.getHeight() > limit) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = limit;
            view.setLayoutParams(params);
        }
    }
}
