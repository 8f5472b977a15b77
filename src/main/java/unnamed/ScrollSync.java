package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A page header's collapse, as ScrollFadeAnimator does it for home: as the headline scrolls out of
 * the scroll view, the bar title and the anchor (the bar's scrim) fade in and the title rises into
 * place from offsetX px below; the headline fades out and shrinks by offsetY at most.
 */
public final class ScrollSync {
    private ScrollSync() {
    }

    public static void sync(TextView headline, TextView barTitle, ScrollView scrollView, View anchor, float offsetX, float offsetY) {
        // Does nothing until the headline has been laid out with a nonzero size.
        if (headline.getWidth() == 0 || headline.getHeight() == 0) {
            return;
        }
        Rect rect = new Rect(0, 0, headline.getWidth(), headline.getHeight());
        scrollView.offsetDescendantRectToMyCoords(headline, rect);
        float progress = FractionUtils.clamp((float) (scrollView.getScrollY() - rect.top) / headline.getHeight());
        barTitle.setAlpha(progress);
        barTitle.setTranslationY((1.0f - progress) * offsetX);
        barTitle.setVisibility(progress > 0.01f ? View.VISIBLE : View.INVISIBLE);
        if (anchor != null) {
            anchor.setAlpha(progress);
        }
        headline.setAlpha(1.0f - progress);
        float scale = 1.0f - progress * offsetY;
        headline.setScaleX(scale);
        headline.setScaleY(scale);
    }
}
