/*
 * Hooks the header's fade recomputation to the attach event, using the inputs kept by HeaderFade,
 * so the header is right as soon as the scroll view is shown.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Recomputes the home header's collapse when the scroll view is attached.
 */
public final class HeaderAttachListener extends HeaderFade implements View.OnAttachStateChangeListener {
    public HeaderAttachListener(float threshold, Rect rect, View headline, View actions, View brand, View scrim, ScrollView scroll, TextView title) {
        super(threshold, rect, headline, actions, brand, scrim, scroll, title);
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        updateFade();
    }

    /**
     * Detach does nothing, so the header keeps its last computed state.
     */
    @Override
    public final void onViewDetachedFromWindow(View v) {
    }
}
