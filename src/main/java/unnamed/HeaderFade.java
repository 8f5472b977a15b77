/*
 * Holds the eight inputs given at construction, so the attach, layout and scroll listeners all
 * pass the same views, rect and threshold to ScrollFadeAnimator.updateFade.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The home header's collapse inputs: its listeners recompute it (ScrollFadeAnimator.updateFade).
 */
public abstract class HeaderFade {
    public final float threshold;
    public final Rect rect;
    public final View headline;
    public final View actions;
    public final View brand;
    public final View scrim;
    public final ScrollView scroll;
    public final TextView title;

    protected HeaderFade(float threshold, Rect rect, View headline, View actions, View brand, View scrim, ScrollView scroll, TextView title) {
        this.threshold = threshold;
        this.rect = rect;
        this.headline = headline;
        this.actions = actions;
        this.brand = brand;
        this.scrim = scrim;
        this.scroll = scroll;
        this.title = title;
    }

    /**
     * Subclasses call this from their callbacks and ignore the event arguments; each call
     * recomputes the fade from these stored inputs.
     */
    public final void updateFade() {
        ScrollFadeAnimator.updateFade(threshold, rect, headline, actions, brand, scrim, scroll, title);
    }
}
