// Stand-in for androidx.appcompat.widget.ListPopupWindow.ResizePopupRunnable: lets the keyboard cover the popup and shows it again.
package unnamed;

public class PopupHideTask implements Runnable {
    public final PopupController controller;

    public PopupHideTask(PopupController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        PopupListView list = controller.listView;
        if (list != null && list.isAttachedToWindow() && list.getCount() > list.getChildCount() && list.getChildCount() <= controller.maxVisibleItems) {
            controller.popup.setInputMethodMode(2);
            controller.show();
        }
    }
}
