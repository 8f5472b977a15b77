// Stand-in for androidx.recyclerview.widget.RecyclerView.Adapter: makes and binds item holders and tells its recycler views of changes.
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class RecyclerAdapter<VH extends ViewHolder> {
    /** tells the registered recycler views of item changes */
    public final AdapterChangeObservable observable = new AdapterChangeObservable();
    /** the recycler views that show this adapter, told when the whole data set changed */
    public final ArrayList<RecyclerView> attached = new ArrayList<>();

    public abstract int getItemCount();

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int position);

    public int getItemViewType(int position) {
        return 0;
    }

    public final void notifyDataSetChanged() {
        for (int i = attached.size() - 1; i >= 0; i--) {
            attached.get(i).dataSetChanged();
        }
    }

    public final void notifyItemChanged(int position) {
        observable.dispatchItemRangeChanged(position, 1);
    }

    public final void notifyItemRangeChanged(int positionStart, int itemCount) {
        observable.dispatchItemRangeChanged(positionStart, itemCount);
    }

    public final void notifyItemInserted(int position) {
        observable.dispatchItemRangeInserted(position, 1);
    }

    public final void notifyItemRemoved(int position) {
        observable.dispatchItemRangeRemoved(position, 1);
    }
}
