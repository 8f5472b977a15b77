// Stand-in for com.google.android.material.internal.ViewUtils.RelativePadding: a view's padding as start, top, end and bottom.
package unnamed;

import android.view.View;

public class InitialPadding {
    public int start, top, end, bottom;

    public InitialPadding(View view) {
        this(view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom());
    }

    public InitialPadding(int start, int top, int end, int bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }
}
