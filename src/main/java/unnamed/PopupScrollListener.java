/*
 * Reacts when the list starts a touch scroll (state 1), but only for a popup with content whose
 * input method mode is not INPUT_METHOD_NOT_NEEDED (2). The pending hide task is then removed from
 * the handler and run at once instead of waiting.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.PopupWindow;

public final class PopupScrollListener implements AbsListView.OnScrollListener {
    public final PopupController host;

    public PopupScrollListener(PopupController popupController) {
        this.host = popupController;
    }

    @Override
    public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
        PopupController popupController = this.host;
        PopupHideTask popupHideTask = popupController.hideTask;
        PopupWindow popupWindow = popupController.popup;
        if (i == 1 && popupWindow.getInputMethodMode() != 2 && popupWindow.getContentView() != null) {
            popupController.handler.removeCallbacks(popupHideTask);
            popupHideTask.run();
        }
    }
}
