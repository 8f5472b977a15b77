// Stand-in for com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback: told when a sheet changes state, moves, or is placed.
package unnamed;

import android.view.View;

public abstract class SheetCallback {
    public abstract void onStateChanged(View sheet, int state);

    public abstract void onSlide(View sheet);

    public void onSettled(View sheet) {
    }
}
