// Stand-in for androidx.recyclerview.widget.ChildHelper: a recycler view's children, with the ones hidden while they animate out.
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ChildHelper {
    public final RecyclerView recyclerView;
    public final ArrayList<View> hiddenViews = new ArrayList<>();
    public final HiddenViewBuckets buckets = new HiddenViewBuckets();
    /** the recycler view's child callbacks (its ChildHelper.Callback), when it has them */
    public Object callbacks;
    /** 0 idle, 1 in removeView(At), 2 in removeViewIfHidden */
    public int state;
    /** the view being removed while state is 1 */
    public View hidden;

    public ChildHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public final int unfilteredChildCount() {
        return recyclerView.getChildCount();
    }

    public final View unfilteredChildAt(int index) {
        return recyclerView.getChildAt(index);
    }

    public final void hideView(View view) {
        if (!hiddenViews.contains(view)) {
            hiddenViews.add(view);
        }
    }
}
