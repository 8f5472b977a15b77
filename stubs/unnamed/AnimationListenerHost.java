// Stand-in for androidx.recyclerview.widget.RecyclerView.ItemAnimatorRestoreListener: the recycler view an item animator reports to.
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public class AnimationListenerHost {
    public final RecyclerView recyclerView;

    public AnimationListenerHost(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
