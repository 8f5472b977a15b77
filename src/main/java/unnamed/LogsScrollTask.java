/*
 * Deferred LogsActivity step chosen by action: 0 refreshes the logs, and any other value scrolls
 * the activity's scroll view to the bottom with fullScroll(FOCUS_DOWN).
 */
package unnamed;

import android.view.View;
import com.dordarex.client.ui.LogsActivity;

public final class LogsScrollTask implements Runnable {
   public final int action;
   public final LogsActivity activity;

   public LogsScrollTask(LogsActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void run() {
      switch (action) {
         case 0:
            activity.refreshLogs();
            return;
         default:
            activity.getScrollView().fullScroll(View.FOCUS_DOWN);
            return;
      }
   }
}
