// Stand-in for androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate: the accessibility delegate of a RecyclerView, whose item delegate asks it for the view.
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerHost extends AccessibilityDelegateCompat {
    public final RecyclerView d;

    public RecyclerHost(RecyclerView recyclerView) {
        this.d = recyclerView;
    }
}
