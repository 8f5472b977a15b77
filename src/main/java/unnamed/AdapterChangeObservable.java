/*
 * Fans out adapter range notifications to each registered RecyclerViewRefresher by queueing one
 * pending update op on that observer's RecyclerView. The three dispatch methods share one pattern
 * and differ only in the op code and the updateTypes flag bit: 4 for changed, 1 for inserted, 2
 * for removed. A refresh is requested only when the new op is the first one pending, so a burst of
 * changes before the queue is processed yields one refresh.
 */
package unnamed;

import android.database.Observable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class AdapterChangeObservable extends Observable<RecyclerViewRefresher> {
    public final void dispatchItemRangeChanged(int i, int i2) {
        ArrayList<RecyclerViewRefresher> arrayList = this.mObservers;
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            RecyclerViewRefresher recyclerViewRefresher = arrayList.get(size);
            RecyclerView recyclerView = recyclerViewRefresher.recyclerView;
            recyclerView.h(null);
            PendingUpdates pendingUpdates = recyclerView.g;
            ArrayList arrayList2 = (ArrayList) pendingUpdates.ops;
            // A count of zero or less queues nothing and triggers no refresh, although h(null) has
            // already run for that view.
            if (i2 >= 1) {
                arrayList2.add(pendingUpdates.obtainOp(null, 4, i, i2));
                pendingUpdates.updateTypes |= 4;
                // Example: a change at (5, 2) on an empty queue makes its size 1 and refreshes; a
                // second change before processing makes it 2 and does not.
                if (arrayList2.size() == 1) {
                    recyclerViewRefresher.refresh();
                }
            }
        }
    }

    public final void dispatchItemRangeInserted(int i, int i2) {
        ArrayList<RecyclerViewRefresher> arrayList = this.mObservers;
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            RecyclerViewRefresher recyclerViewRefresher = arrayList.get(size);
            RecyclerView recyclerView = recyclerViewRefresher.recyclerView;
            recyclerView.h(null);
            PendingUpdates pendingUpdates = recyclerView.g;
            ArrayList arrayList2 = (ArrayList) pendingUpdates.ops;
            if (i2 >= 1) {
                // Same as the change case, with op code and flag bit 1.
                arrayList2.add(pendingUpdates.obtainOp(null, 1, i, i2));
                pendingUpdates.updateTypes |= 1;
                if (arrayList2.size() == 1) {
                    recyclerViewRefresher.refresh();
                }
            }
        }
    }

    public final void dispatchItemRangeRemoved(int i, int i2) {
        ArrayList<RecyclerViewRefresher> arrayList = this.mObservers;
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            RecyclerViewRefresher recyclerViewRefresher = arrayList.get(size);
            RecyclerView recyclerView = recyclerViewRefresher.recyclerView;
            recyclerView.h(null);
            PendingUpdates pendingUpdates = recyclerView.g;
            ArrayList arrayList2 = (ArrayList) pendingUpdates.ops;
            if (i2 >= 1) {
                // Op code and flag bit 2; a removal arriving behind any pending op only grows the
                // queue, with no extra refresh.
                arrayList2.add(pendingUpdates.obtainOp(null, 2, i, i2));
                pendingUpdates.updateTypes |= 2;
                if (arrayList2.size() == 1) {
                    recyclerViewRefresher.refresh();
                }
            }
        }
    }
}
