// Stand-in for androidx.recyclerview.widget.RecyclerView.LayoutParams: an item view's margins, decoration insets and holder.
package unnamed;

import android.view.ViewGroup;

public class ItemLayoutParams extends InsetLayoutParams {
    public ViewHolder holder;
    public boolean insetsDirty = true;

    public ItemLayoutParams(int width, int height) {
        super(width, height);
    }

    public ItemLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
