// Stand-in for androidx.appcompat.app.AppCompatDelegateImpl: the activity's context (which its night-mode broadcast managers register with) and window, whose callback hears of the action-bar menu (feature 108).
package unnamed;

import android.content.Context;
import android.view.Window;

public class ReceiverHost {
    public final Context context;
    public final Window window;
    private boolean closingActionMenu;

    public ReceiverHost(Context context) {
        this(context, null);
    }

    public ReceiverHost(Context context, Window window) {
        this.context = context;
        this.window = window;
    }

    /** Tells the window callback the action-bar menu closed; a close that comes while one is being told is dropped. */
    public void closeActionMenu(MenuBuilder menu) {
        if (closingActionMenu) {
            return;
        }
        closingActionMenu = true;
        Window.Callback callback = window.getCallback();
        if (callback != null) {
            callback.onPanelClosed(108, menu);
        }
        closingActionMenu = false;
    }
}
