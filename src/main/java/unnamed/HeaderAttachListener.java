package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Recomputes the home header's collapse (ScrollFadeAnimator.updateFade) when the scroll view is attached.
 */
public final class HeaderAttachListener implements View.OnAttachStateChangeListener {
    public final float threshold;
    public final Rect rect;
    public final View headline;
    public final View actions;
    public final View brand;
    public final View scrim;
    public final ScrollView scroll;
    public final TextView title;

    public HeaderAttachListener(float threshold, Rect rect, View headline, View actions, View brand, View scrim, ScrollView scroll, TextView title) {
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
    public final void onViewAttachedToWindow(View v) {
        ScrollFadeAnimator.updateFade(threshold, rect, headline, actions, brand, scrim, scroll, title);
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
    }
}
