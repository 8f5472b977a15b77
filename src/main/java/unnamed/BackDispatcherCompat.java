/*
 * Static helpers for the platform back-navigation API: find a view's dispatcher, wrap a Runnable
 * as a back callback, then register or unregister it. The last two take plain Objects and cast
 * them, so callers pass the objects returned by the first two.
 */
package unnamed;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public abstract class BackDispatcherCompat {
   public static OnBackInvokedDispatcher findBackDispatcher(View view) {
      return view.findOnBackInvokedDispatcher();
   }

   public static OnBackInvokedCallback createBackCallback(Runnable onBackInvoked) {
      Objects.requireNonNull(onBackInvoked);
      return new CallbackAdapter(3, onBackInvoked);
   }

   /**
    * Priority 1000000 sits above the platform default of 0, so this callback is offered back
    * events before default-priority ones.
    */
   public static void registerBackCallback(Object dispatcher, Object callback) {
      ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(1000000, (OnBackInvokedCallback) callback);
   }

   public static void unregisterBackCallback(Object dispatcher, Object callback) {
      ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
   }
}
