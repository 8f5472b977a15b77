// Stands for Play services' BeginSignInRequest: what a sign-in asks for (passwords; auto-select).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class Listener extends AbstractParcelable {
    public static final Parcelable.Creator<Listener> CREATOR = new Parcelable.Creator<Listener>() {
        @Override
        public Listener createFromParcel(Parcel parcel) {
            Object[] f = CreatorFactory.readFields(parcel, new Object[] {null, "Z", "Z"});
            return new Listener(f[1] != null && (Boolean) f[1], f[2] != null && (Boolean) f[2]);
        }

        @Override
        public Listener[] newArray(int size) {
            return new Listener[size];
        }
    };

    public final boolean passwords;
    public final boolean autoSelect;

    public Listener(boolean passwords, boolean autoSelect) {
        this.passwords = passwords;
        this.autoSelect = autoSelect;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.n(parcel, 20293);
        ParcelWriter.m(parcel, 1, 4);
        parcel.writeInt(passwords ? 1 : 0);
        ParcelWriter.m(parcel, 2, 4);
        parcel.writeInt(autoSelect ? 1 : 0);
        ParcelWriter.o(parcel, start);
    }
}
