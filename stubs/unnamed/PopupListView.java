// Stand-in for androidx.appcompat.widget.DropDownListView: a popup's list, which can take touch events forwarded from its anchor.
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class PopupListView extends ListView {
    public boolean listSelectionHidden;
    /** the item view pressed by a forwarded gesture, until its pressed state is cleared */
    public View pendingView;

    public PopupListView(Context context) {
        super(context, null, android.R.attr.dropDownListViewStyle);
    }

    public void setListSelectionHidden(boolean hidden) {
        listSelectionHidden = hidden;
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }

    /** Handles a gesture forwarded from the anchor: a release over an item clicks it. Returns whether it goes on. */
    public boolean onForwardedEvent(MotionEvent event, int activePointerId) {
        int action = event.getActionMasked();
        int index = event.findPointerIndex(activePointerId);
        if (index < 0 || action == MotionEvent.ACTION_CANCEL) {
            clearPressed();
            return false;
        }
        int x = (int) event.getX(index);
        int y = (int) event.getY(index);
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) {
            clearPressed();
            return action != MotionEvent.ACTION_UP;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        if (action == MotionEvent.ACTION_UP) {
            clearPressed();
            performItemClick(child, position, getItemIdAtPosition(position));
            return false;
        }
        if (pendingView != child) {
            clearPressed();
            pendingView = child;
            child.setPressed(true);
        }
        setListSelectionHidden(false);
        return true;
    }

    private void clearPressed() {
        if (pendingView != null) {
            pendingView.setPressed(false);
            pendingView = null;
        }
    }
}
