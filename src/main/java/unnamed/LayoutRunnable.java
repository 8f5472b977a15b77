/*
 * Runnable that defers a ScrollFadeAnimator.updateFade call until it is posted and run. Every
 * input is a final field set once in the constructor.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Holds one updateFade call, captured with its views and fraction, to run later. Both mode
 * values make the identical call.
 */
public final class LayoutRunnable implements Runnable {
    public final int mode;
    public final View view;
    public final Rect rect;
    public final ScrollView scrollView;
    public final TextView textView;
    public final View topBar;
    public final View cardStack;
    /**
     * Captured at construction, so the deferred update uses this value rather than any progress
     * reached by the time run() executes.
     */
    public final float fraction;
    public final View bottomBar;

    /**
     * Parameters are positional: view2 becomes topBar, view3 cardStack, view4 bottomBar, and the
     * trailing int becomes mode. updateFade receives them in another order: fraction, rect, view,
     * topBar, cardStack, bottomBar, scrollView, textView.
     */
    public LayoutRunnable(View view, Rect rect, ScrollView scrollView, TextView textView, View view2, View view3, float fraction, View view4, int i) {
        this.mode = i;
        this.view = view;
        this.rect = rect;
        this.scrollView = scrollView;
        this.textView = textView;
        this.topBar = view2;
        this.cardStack = view3;
        this.fraction = fraction;
        this.bottomBar = view4;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                float raw = this.fraction;
                View bottom = this.bottomBar;
                ScrollFadeAnimator.updateFade(raw, this.rect, this.view, this.topBar, this.cardStack, bottom, this.scrollView, this.textView);
                return;
            default:
                float raw2 = this.fraction;
                View bottom2 = this.bottomBar;
                ScrollFadeAnimator.updateFade(raw2, this.rect, this.view, this.topBar, this.cardStack, bottom2, this.scrollView, this.textView);
                return;
        }
    }
}
