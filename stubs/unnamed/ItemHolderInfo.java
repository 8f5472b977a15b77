// Stand-in for androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo: an item's bounds before or after a layout.
package unnamed;

import android.view.View;

public class ItemHolderInfo {
    public int left, top, right, bottom;

    public ItemHolderInfo setFrom(ViewHolder holder) {
        View view = holder.itemView;
        left = view.getLeft();
        top = view.getTop();
        right = view.getRight();
        bottom = view.getBottom();
        return this;
    }
}
