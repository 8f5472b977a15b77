/*
 * Saved view state for a side sheet that carries one int mode beside the superclass state. The
 * Parcel constructor reads mode after the super state, and writeToParcel writes it after super, so
 * both sides keep the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetSavedState extends SuperStateParcelable {
    /**
     * The creator rebuilds instances when a parcel is read back.
     */
    public static final Parcelable.Creator<SideSheetSavedState> CREATOR = new StateCreator(5);
    public final int mode;

    public SideSheetSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.mode = parcel.readInt();
    }

    public SideSheetSavedState(SideSheetBehavior<?> sideSheetBehavior) {
        super(AbsSavedState.EMPTY_STATE);
        // Copies field h of the behaviour at save time, on top of an empty super state rather than
        // any earlier one.
        this.mode = sideSheetBehavior.h;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.mode);
    }
}
