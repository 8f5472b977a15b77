package unnamed;

import android.view.View;
import android.widget.ScrollView;

/**
 * The home title (0) and brand (1): scroll the home screen back to the top.
 */
public final class ScrollClickListener implements View.OnClickListener {
    public final ScrollView scroll;
    public final int kind;

    public ScrollClickListener(ScrollView scroll, int kind) {
        this.scroll = scroll;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                scroll.smoothScrollTo(0, 0);
                return;
        }
    }
}
