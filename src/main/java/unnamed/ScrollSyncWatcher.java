/*
 * Text watcher that, after every edit, calls ScrollSync.sync with two text views, a scroll view,
 * an anchor view and fixed x and y offsets given at construction; the before and during change
 * callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

public final class ScrollSyncWatcher implements TextWatcher {
    public final TextView firstView;
    public final TextView secondView;
    public final ScrollView scrollView;
    public final View anchorView;
    public final float offsetX;
    public final float offsetY;

    public ScrollSyncWatcher(TextView firstView, TextView secondView, ScrollView scrollView, View anchorView, float offsetX, float offsetY) {
        this.firstView = firstView;
        this.secondView = secondView;
        this.scrollView = scrollView;
        this.anchorView = anchorView;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }

    /**
     * Runs once the edit is applied, so sync sees the new text; the offsets pass from the final
     * fields unchanged.
     */
    @Override
    public final void afterTextChanged(Editable s) {
        float offsetX = this.offsetX;
        float offsetY = this.offsetY;

        ScrollSync.sync(firstView, secondView, scrollView, anchorView, offsetX, offsetY);
    }
}
