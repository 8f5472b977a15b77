package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Recomputes the home header's collapse (ScrollFadeAnimator.updateFade) when the home scroll view scrolls.
 */
public final class HeaderScrollListener implements View.OnScrollChangeListener {
    public final float threshold;
    public final Rect rect;
    public final View headline;
    public final View actions;
    public final View brand;
    public final View scrim;
    public final ScrollView scroll;
    public final TextView title;

    public HeaderScrollListener(float threshold, Rect rect, View headline, View actions, View brand, View scrim, ScrollView scroll, TextView title) {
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
    public final void onScrollChange(View v, int x, int y, int oldX, int oldY) {
        ScrollFadeAnimator.updateFade(threshold, rect, headline, actions, brand, scrim, scroll, title);
    }
}
