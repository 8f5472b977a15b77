package unnamed;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

/**
 * The "more modes" hint over the mode cards: shown while the row can still scroll to the end,
 * hidden once it cannot.
 */
public final class SwipeHint implements View.OnScrollChangeListener, Runnable {
    public final HorizontalScrollView scroll;
    public final View hint;

    public SwipeHint(HorizontalScrollView scroll, View hint) {
        this.scroll = scroll;
        this.hint = hint;
    }

    public static void attach(HorizontalScrollView scroll, View hint, String text) {
        if (hint instanceof TextView) {
            ((TextView) hint).setText(text);
        }
        SwipeHint swipeHint = new SwipeHint(scroll, hint);
        scroll.setOnScrollChangeListener(swipeHint);
        scroll.post(swipeHint);
    }

    @Override
    public final void onScrollChange(View view, int x, int y, int oldX, int oldY) {
        run();
    }

    @Override
    public final void run() {
        hint.setVisibility(scroll.canScrollHorizontally(1) ? View.VISIBLE : View.GONE);
    }
}
