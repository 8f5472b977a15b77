/*
 * Recomputes the header's fade on each layout pass of the view it is registered on, with the
 * inputs kept by HeaderFade.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Recomputes the home header's collapse when the headline is laid out.
 */
public final class HeaderLayoutListener extends HeaderFade implements View.OnLayoutChangeListener {
    public HeaderLayoutListener(float threshold, Rect rect, View headline, View actions, View brand, View scrim, ScrollView scroll, TextView title) {
        super(threshold, rect, headline, actions, brand, scrim, scroll, title);
    }

    /**
     * The nine bounds are ignored, so the fade is recomputed on every layout callback, even when
     * the bounds did not change.
     */
    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        updateFade();
    }
}
