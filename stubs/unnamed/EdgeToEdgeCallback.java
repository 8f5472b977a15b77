// Stand-in for BottomSheetDialog's sheet callback: a sheet that is hidden cancels its dialog.
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class EdgeToEdgeCallback extends SheetCallback {
    public final BiometricDialog dialog;

    public EdgeToEdgeCallback(BiometricDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStateChanged(View sheet, int state) {
        if (state == BottomSheetBehavior.STATE_HIDDEN) {
            dialog.cancel();
        }
    }

    @Override
    public void onSlide(View sheet) {
    }
}
