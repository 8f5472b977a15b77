// Stands for Play services' PublicKeyCredential carried by a sign-in credential (its JSON form).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProfileExtras extends AbstractParcelable {
    public static final Parcelable.Creator<ProfileExtras> CREATOR = new Parcelable.Creator<ProfileExtras>() {
        @Override
        public ProfileExtras createFromParcel(Parcel parcel) {
            return new ProfileExtras((String) CreatorFactory.readFields(parcel, new Object[] {null, "S"})[1]);
        }

        @Override
        public ProfileExtras[] newArray(int size) {
            return new ProfileExtras[size];
        }
    };

    public final String json;

    public ProfileExtras(String json) {
        this.json = json;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ProfileExtras && Objects2.equal(json, ((ProfileExtras) o).json);
    }

    @Override
    public int hashCode() {
        return json == null ? 0 : json.hashCode();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.n(parcel, 20293);
        ParcelWriter.i(parcel, 1, json);
        ParcelWriter.o(parcel, start);
    }
}
