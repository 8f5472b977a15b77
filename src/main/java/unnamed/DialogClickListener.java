/*
 * Handles a positive dialog click in one of two modes. Mode 1 sets a true result on a fingerprint
 * fragment's dialog helper, held strongly. Mode 0 sets a true result on a PromptState held through
 * a WeakReference.
 */
package unnamed;

import android.content.DialogInterface;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class DialogClickListener implements DialogInterface.OnClickListener {
   public final int mode;

   public final Object target;

   public DialogClickListener(FingerprintFragment fragment) {
      this.mode = 1;
      this.target = fragment;
   }

   public DialogClickListener(PromptState promptState) {
      this.mode = 0;
      this.target = new WeakReference(promptState);
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {

      switch(this.mode) {
         case 1:
            ((FingerprintFragment)this.target).dialogHelper.setResult(true);
            break;
         default:
            // The PromptState may already have been collected; then the click has no effect.
            Reference reference = (WeakReference)this.target;
            PromptState promptState = (PromptState)reference.get();
            if (promptState != null) {
               promptState.setResult(true);
            }
            break;
      }
   }
}
