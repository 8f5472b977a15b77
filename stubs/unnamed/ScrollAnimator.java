// Stand-in for androidx.core.widget.ListViewAutoScrollHelper: scrolls a popup list by itself while a drag rests near its edge.
package unnamed;

public class ScrollAnimator {
    public final PopupListView list;
    /** the list that is scrolled */
    public final PopupListView scrollTarget;
    public final ScrollState state = new ScrollState();
    public boolean running;
    public boolean needsInit;
    /** a cancel is sent to the list before the first step, so it drops the gesture */
    public boolean sendCancel;

    public ScrollAnimator(PopupListView list) {
        this.list = list;
        this.scrollTarget = list;
    }

    /** Whether the list can still scroll the way the scroll goes. */
    public boolean canContinue() {
        int direction = state.factor > 0 ? 1 : state.factor < 0 ? -1 : 0;
        return direction != 0 && list.canScrollList(direction);
    }
}
