// Stand-in for the StateSettlingTracker of BottomSheetBehavior and SideSheetBehavior: the state a sheet settles to. These behaviors place their sheet at once, so settling ends in that state straight away.
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

public class BottomSheetTask {
    /** the sheet's behavior (read as sheet for bottom sheets and behavior for side sheets) */
    public final Object sheet;
    public final Object behavior;
    public int targetState;
    public boolean scheduled;
    public boolean settlePosted;
    /**
     * The name also stands for Play services' TaskApiCall as RemoteCall reads it: the features it
     * needs (payload), whether missing ones are resolved, and the builder-made call (owner) whose
     * payload is the ClientCallback.
     */
    public Object payload;
    public boolean autoResolve;
    public Object owner;

    public BottomSheetTask(Object behavior) {
        this.sheet = behavior;
        this.behavior = behavior;
    }

    /** Bottom sheets: settles to the state. */
    public void settle(int state) {
        targetState = state;
        if (sheet instanceof BottomSheetBehavior) {
            BottomSheetBehavior bottom = (BottomSheetBehavior) sheet;
            View view = bottom.viewRef == null ? null : (View) bottom.viewRef.get();
            if (view != null) {
                bottom.K(view, state, false);
            } else {
                bottom.I(state);
            }
        }
    }

    /** Side sheets: settles to the state. */
    public void continueSettling(int state) {
        targetState = state;
        if (behavior instanceof SideSheetBehavior) {
            ((SideSheetBehavior) behavior).setState(state);
        }
    }
}
