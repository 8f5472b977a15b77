// Stands for Play services' PublicKeyCredential carried by a sign-in credential (its JSON form).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProfileExtras extends JsonParcelable {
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

    public ProfileExtras(String json) {
        super(json);
    }
}
