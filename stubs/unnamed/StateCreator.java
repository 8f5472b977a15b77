// Stand-in for the saved-state CREATORs of androidx.customview.view.AbsSavedState (kind 0), BottomSheetBehavior (1) and SideSheetBehavior (5).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class StateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public StateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source, ClassLoader loader) {
        switch (kind) {
            case 0:
                if (source.readParcelable(loader) != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return SuperStateParcelable.defaultSuperState;
            case 1:
                return new BottomSheetSavedState(source, loader);
            default:
                return new SideSheetSavedState(source, loader);
        }
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createFromParcel(source, null);
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 0:
                return new SuperStateParcelable[size];
            case 1:
                return new BottomSheetSavedState[size];
            default:
                return new SideSheetSavedState[size];
        }
    }
}
