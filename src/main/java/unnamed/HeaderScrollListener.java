/*
 * Recomputes the header's fade each time the view it listens to reports a scroll, with the inputs
 * kept by HeaderFade.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Recomputes the home header's collapse when the home scroll view scrolls.
 */
public final class HeaderScrollListener extends HeaderFade implements View.OnScrollChangeListener {
    public HeaderScrollListener(float threshold, Rect rect, View headline, View actions, View brand, View scrim, ScrollView scroll, TextView title) {
        super(threshold, rect, headline, actions, brand, scrim, scroll, title);
    }

    /**
     * The offsets are not passed on; updateFade is given the scroll view itself among its stored
     * inputs.
     */
    @Override
    public final void onScrollChange(View v, int x, int y, int oldX, int oldY) {
        updateFade();
    }
}
