// Stand-in for RecyclerView's mUpdateChildViewsRunnable: runs the pending adapter updates.
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public class PendingUpdateRunnable implements Runnable {
    public final RecyclerView recyclerView;

    public PendingUpdateRunnable(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        if (recyclerView.u) {
            recyclerView.m();
        }
    }
}
