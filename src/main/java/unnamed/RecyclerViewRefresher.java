package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

/**
 * Holds one RecyclerView; refresh only schedules work and never applies it inline.
 */
public final class RecyclerViewRefresher {
    public final RecyclerView recyclerView;

    public RecyclerViewRefresher(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    // Posts the pending update on the next animation frame when possible, otherwise requests a layout pass.
    public final void refresh() {
        if (RecyclerView.F0 && this.recyclerView.v && this.recyclerView.u) {
            RecyclerView recyclerView = this.recyclerView;
            PendingUpdateRunnable updateRunnable = recyclerView.k;
            WeakHashMap viewMap = ViewSupport.viewMap;
            recyclerView.postOnAnimation(updateRunnable);
        } else {
            // The flag is set before requestLayout so the layout pass that follows sees it.
            this.recyclerView.C = true;
            this.recyclerView.requestLayout();
        }
    }
}
