// Stand-in for the state material's BottomSheetBehavior gives its window-insets listener: the behavior, and whether the gesture inset sets its bottom inset.
package unnamed;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetInsetsState {
    public final BottomSheetBehavior behavior;
    public final boolean applyGestureInset;

    public SheetInsetsState(BottomSheetBehavior behavior, boolean applyGestureInset) {
        this.behavior = behavior;
        this.applyGestureInset = applyGestureInset;
    }
}
