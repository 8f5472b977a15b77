/*
 * Performs one of three actions on a PingController, chosen by kind. Kind 0 pings all profiles.
 * Kind 1 drains the pending overlay views and submits them, with a copy of the failed views, to a
 * background task. Any other kind clears both lists and re-renders the current screen.
 */
package unnamed;

import java.util.ArrayList;

public final class SilentFlushTask implements Runnable {
   public final int kind;
   public final PingController taskId;

   public SilentFlushTask(PingController pingController, int kind) {
      this.kind = kind;
      this.taskId = pingController;
   }

   @Override
   public final void run() {
      switch (kind) {
         case 0:
            {
               taskId.pingAllProfiles();
               return;
            }
         case 1:
            {
               ArrayList pairs = new ArrayList(taskId.overlayViews);
               ArrayList refresh = new ArrayList(taskId.failedViews);
               taskId.overlayViews.clear();
               // Both lists are copied before clearing, so the submitted task owns its own
               // snapshot. When the copy is empty, or nextPingTime has not been reached, nothing
               // is submitted and the drained entries are simply dropped.
               if (!pairs.isEmpty() && System.currentTimeMillis() >= taskId.nextPingTime) {
                  BackgroundExecutor.submit("velius-silent", new ActionTask(taskId, pairs, refresh, 0), 23);
               }

               return;
            }
         default:
            {
               taskId.failedViews.clear();
               taskId.overlayViews.clear();
               taskId.activity.renderCurrentScreen();
               return;
            }
      }
   }
}
