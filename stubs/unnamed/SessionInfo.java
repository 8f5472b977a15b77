// Stands for Play services' SignInPassword (the id and the password of a saved credential).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SessionInfo extends AbstractParcelable {
    public static final Parcelable.Creator<SessionInfo> CREATOR = new Parcelable.Creator<SessionInfo>() {
        @Override
        public SessionInfo createFromParcel(Parcel parcel) {
            Object[] f = CreatorFactory.readFields(parcel, new Object[] {null, "S", "S"});
            return new SessionInfo((String) f[1], (String) f[2]);
        }

        @Override
        public SessionInfo[] newArray(int size) {
            return new SessionInfo[size];
        }
    };

    public final String id;
    public final String password;

    public SessionInfo(String id, String password) {
        // Only null is rejected here; Play services also trims the id and rejects an empty id or
        // password.
        this.id = Preconditions.checkNotNull(id);
        this.password = Preconditions.checkNotNull(password);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.n(parcel, 20293);
        ParcelWriter.i(parcel, 1, id);
        ParcelWriter.i(parcel, 2, password);
        ParcelWriter.o(parcel, start);
    }
}
