/*
 * Cross-fades a header view against companion views as a scroll view moves past the header, driven
 * by one progress value.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ScrollFadeAnimator {
    public static final void updateFade(float f, Rect rect, View view, View view2, View view3, View view4, ScrollView scrollView, TextView textView) {
        // A header that has not been laid out yet is skipped.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        rect.set(0, 0, view.getWidth(), view.getHeight());
        scrollView.offsetDescendantRectToMyCoords(view, rect);
        // Progress is how far the scroll position has passed the header's top, measured in header
        // heights and then clamped. For example, header top 200, height 100 and scrollY 250 give
        // 0.5.
        float f3 = (float) (scrollView.getScrollY() - rect.top) / (view.getHeight() < 1 ? 1 : view.getHeight());
        float f2 = FractionUtils.clamp(f3);
        // Null companions are dropped. Each remaining view takes the progress as alpha, slides
        // from offset f up to 0, and is made invisible once progress is 0.01 or less.
        View[] viewArr = {textView, view2, view3};
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < 3; i++) {
            View view5 = viewArr[i];
            if (view5 != null) {
                arrayList.add(view5);
            }
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            View view6 = (View) it.next();
            view6.setAlpha(f2);
            view6.setTranslationY((1.0f - f2) * f);
            boolean z = f2 > 0.01f;
            if ((view6.getVisibility() == View.VISIBLE) != z) {
                view6.setVisibility(z ? View.VISIBLE : View.INVISIBLE);
            }
        }
        if (view4 != null) {
            view4.setAlpha(f2);
        }
        // The title scales from 92% to 100% while the header fades out and shrinks to 94%.
        // textView must not be null, because it is scaled unconditionally.
        float f4 = (f2 * 0.08f) + 0.92f;
        textView.setScaleX(f4);
        textView.setScaleY(f4);
        view.setAlpha(1.0f - f2);
        float f5 = 1.0f - (f2 * 0.06f);
        view.setScaleX(f5);
        view.setScaleY(f5);
    }
}
