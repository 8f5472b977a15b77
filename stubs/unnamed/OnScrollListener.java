// Stand-in for androidx.recyclerview.widget.RecyclerView.OnScrollListener.
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class OnScrollListener {
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }
}
