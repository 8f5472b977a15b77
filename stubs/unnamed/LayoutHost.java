// Stand-in for the part of androidx.recyclerview.widget.RecyclerView.LayoutManager that ViewBoundsCheck reads: its extent along the axis, its paddings and its children.
package unnamed;

import android.view.View;

public abstract class LayoutHost {
    /** the layout's size along its axis */
    public int extent;

    public abstract int startPadding();

    public abstract int endPadding();

    public abstract View childAt(int index);
}
