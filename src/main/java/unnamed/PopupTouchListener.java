/*
 * Touch listener that posts the owning PopupController's hideTask 250 ms after a press (action 0)
 * lands inside the showing popup's width and height, and removes it on any lift (action 1), so a
 * short tap cancels it before it runs.
 */
package unnamed;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupTouchListener implements View.OnTouchListener {
   public final PopupController owner;

   public PopupTouchListener(PopupController owner) {
      this.owner = owner;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      PopupController owner = this.owner;
      PopupHideTask hideTask = owner.hideTask;
      Handler handler = owner.handler;
      PopupWindow popup = owner.popup;
      int action = event.getAction();
      int x = (int) event.getX();
      int y = (int) event.getY();
      if (action == 0 && popup != null && popup.isShowing() && x >= 0 && x < popup.getWidth() && y >= 0
              && y < popup.getHeight()) {
         handler.postDelayed(hideTask, 250L);
      } else if (action == 1) {
         handler.removeCallbacks(hideTask);
      }

      // Returning false leaves the touch unconsumed for the view's own handling.
      return false;
   }
}
