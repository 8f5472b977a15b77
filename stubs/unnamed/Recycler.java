// Stand-in for androidx.recyclerview.widget.RecyclerView.Recycler: keeps detached item holders by view type and hands them back for reuse.
package unnamed;

import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class Recycler {
    public final RecyclerView recyclerView;
    public final ArrayList<ViewHolder> cachedViews = new ArrayList<>();
    private final SparseArray<ArrayList<ViewHolder>> pool = new SparseArray<>();

    public Recycler(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public final void recycleCachedViewAt(int index) {
        recycleViewHolder(cachedViews.remove(index));
    }

    /**
     * RecyclerView's Recycler removes the holder from its scrap lists, not from the cached views.
     */
    public final void unscrapView(ViewHolder holder) {
        cachedViews.remove(holder);
    }

    public final void recycleViewHolder(ViewHolder holder) {
        if ((holder.flags & ViewHolder.FLAG_NOT_RECYCLABLE) != 0) {
            return;
        }
        holder.position = -1;
        holder.oldPosition = -1;
        holder.flags = 0;
        holder.payloads = null;
        holder.unmodifiedPayloads = null;
        // RecyclerView's pool caps holders per type (five by default), while this one keeps any
        // number.
        ArrayList<ViewHolder> list = pool.get(holder.itemViewType);
        if (list == null) {
            list = new ArrayList<>();
            pool.put(holder.itemViewType, list);
        }
        if (!list.contains(holder)) {
            list.add(holder);
        }
    }

    /** A holder for the position, reused from the pool when one of its type is free, bound to the adapter. */
    @SuppressWarnings("unchecked")
    public final ViewHolder getViewForPosition(int position) {
        RecyclerAdapter adapter = recyclerView.o;
        int type = adapter.getItemViewType(position);
        ArrayList<ViewHolder> list = pool.get(type);
        // RecyclerView checks the position bounds and looks in scrap and cache first, and binds
        // only when needed; this stub does none of that and always binds.
        ViewHolder holder = list != null && !list.isEmpty() ? list.remove(list.size() - 1) : adapter.onCreateViewHolder(recyclerView, type);
        holder.itemViewType = type;
        holder.position = position;
        holder.ownerRecyclerView = recyclerView;
        holder.bindingAdapter = adapter;
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    public final void clear() {
        cachedViews.clear();
        pool.clear();
    }
}
