// Stand-in for androidx.appcompat.widget.ListPopupWindow: a PopupWindow that shows an adapter's items in a PopupListView under an anchor.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public class PopupController {
    public final Context context;
    public final PopupWindow popup;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final PopupHideTask hideTask = new PopupHideTask(this);
    public PopupListView listView;
    public ListAdapter adapter;
    public View anchor;
    public int maxVisibleItems = Integer.MAX_VALUE;

    public PopupController(Context context) {
        this.context = context;
        popup = new PopupWindow(context);
        // The popup is always focusable here, while ListPopupWindow leaves it unfocusable unless
        // set modal.
        popup.setFocusable(true);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    public void show() {
        if (listView == null) {
            listView = new PopupListView(context);
            listView.setAdapter(adapter);
            listView.setOnScrollListener(new PopupScrollListener(this));
            popup.setContentView(listView);
            popup.setTouchInterceptor(new PopupTouchListener(this));
        }
        popup.setWidth(anchor != null ? anchor.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT);
        // The height is always wrap-content, whereas ListPopupWindow measures its list to size the
        // popup.
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        if (popup.isShowing()) {
            popup.update();
        } else if (anchor != null) {
            popup.showAsDropDown(anchor);
        }
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        popup.dismiss();
        popup.setContentView(null);
        listView = null;
        handler.removeCallbacks(hideTask);
    }

    public PopupListView getListView() {
        return listView;
    }
}
