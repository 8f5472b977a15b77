/*
 * Margin layout params with two extra fields, gravity (0 by default) and spanIndex, and
 * constructors from XML attributes, fixed sizes or other params.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ExtraMarginLayoutParams extends ViewGroup.MarginLayoutParams {
    public int gravity = 0;
    public int spanIndex;

    public ExtraMarginLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public ExtraMarginLayoutParams(int width, int height) {
        super(width, height);
    }

    public ExtraMarginLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    /**
     * Copies the source's margins through the MarginLayoutParams constructor, then its gravity.
     */
    public ExtraMarginLayoutParams(ExtraMarginLayoutParams source) {
        super((ViewGroup.MarginLayoutParams) source);
        this.gravity = source.gravity;
    }
}
