package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Recomputes the home header's collapse (ScrollFadeAnimator.updateFade) when the headline is laid out.
 */
public final class HeaderLayoutListener implements View.OnLayoutChangeListener {
    public final float threshold;
    public final Rect rect;
    public final View headline;
    public final View actions;
    public final View brand;
    public final View scrim;
    public final ScrollView scroll;
    public final TextView title;

    public HeaderLayoutListener(float threshold, Rect rect, View headline, View actions, View brand, View scrim, ScrollView scroll, TextView title) {
        this.threshold = threshold;
        this.rect = rect;
        this.headline = headline;
        this.actions = actions;
        this.brand = brand;
        this.scrim = scrim;
        this.scroll = scroll;
        this.title = title;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        ScrollFadeAnimator.updateFade(threshold, rect, headline, actions, brand, scrim, scroll, title);
    }
}
