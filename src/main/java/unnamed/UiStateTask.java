/*
 * Runnable that applies a boolean outcome to an untyped target, the branch chosen by action;
 * TaskRunner2's update branch posts action 5 with the install result, and the two-argument
 * constructor fixes action 3 for a MainActivity.
 */
package unnamed;

import android.widget.TextView;

import com.google.zxing.client.android.AmbientLightManager;
import com.journeyapps.barcodescanner.camera.CameraInstance;
import com.dordarex.client.R;
import com.dordarex.client.core.VeliusVpnService;
import com.dordarex.client.ui.MainActivity;
import com.dordarex.client.ui.MoveActivity;
import com.dordarex.client.ui.UpdateActivity;

public final class UiStateTask implements Runnable {
   public final int action;
   public final Object target;
   public final boolean flag;

   public UiStateTask(int action, Object target, boolean flag) {
      this.action = action;
      this.target = target;
      this.flag = flag;
   }

   public UiStateTask(boolean flag, MainActivity target) {
      this.action = 3;
      this.flag = flag;
      this.target = target;
   }

   @Override
   public final void run() {
      boolean flag = this.flag;
      Object target = this.target;
      switch (action) {
      case 0:
         AmbientLightManager.a((AmbientLightManager) target, flag);
         return;
      case 1:
         CameraInstance.a((CameraInstance) target, flag);
         return;
      case 2:
         ((Counter) target).showStep(flag);
         return;
      case 3:
         {
            // A true flag redraws the whole current screen, while false only calls
            // statusRenderer.refreshIfHome; then an attached network watcher is detached once and,
            // if the app mode is smart, reapplies the smart mode server.
            MainActivity activity = (MainActivity) target;
            if (flag) {
               activity.renderCurrentScreen();
            } else {
               activity.statusRenderer.refreshIfHome();
            }

            VpnModeController controller = activity.networkWatcher;
            if (controller.attached) {
               controller.attached = false;
               if (((MainActivity) controller.host).getSettings().getAppMode().equals("smart")) {
                  controller.applyModeServer("smart");
               }
            }

            return;
         }
      case 4:
         {
            // Clears contentShown; true renders the content, while false re-enables the action
            // button as an install button and sets a permission status text.
            MoveActivity activity = (MoveActivity) target;
            activity.contentShown = false;
            if (flag) {
               activity.renderContent();
            } else {
               TextView actionButton = activity.actionButton;
               if (actionButton == null) {
                  // throw null stops execution with a NullPointerException even if the helper
                  // returns.
                  ColorMath.throwUninitialized("action");
                  throw null;
               }

               actionButton.setEnabled(true);
               TextView actionButtonAgain = activity.actionButton;
               if (actionButtonAgain == null) {
                  ColorMath.throwUninitialized("action");
                  throw null;
               }

               actionButtonAgain.setText(R.string.move_install);
               TextView statusView = activity.statusView;
               if (statusView == null) {
                  ColorMath.throwUninitialized("status");
                  throw null;
               }

               statusView.setText(R.string.update_needs_permission);
            }

            return;
         }
      case 5:
         {
            // downloadStarted is cleared and the state set whatever the outcome; only the redraw
            // is skipped when the activity is finishing.
            UpdateActivity activity = (UpdateActivity) target;
            activity.downloadStarted = false;
            if (flag) {
               activity.state = UpdateState.READY;
            } else {
               activity.state = UpdateState.AVAILABLE;
               activity.pendingMessage = activity.getString(R.string.update_needs_permission);
            }

            if (!activity.isFinishing()) {
               activity.renderState();
            }

            return;
         }
      default:
         // Any other action shuts down the service core with the flag.
         VeliusVpnService.shutdownCore((VeliusVpnService) target, flag);
         return;
      }
   }
}
