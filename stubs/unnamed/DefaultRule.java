// Stands for a Play services FIDO rule record (its JSON form).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class DefaultRule extends AbstractParcelable {
    public static final Parcelable.Creator<DefaultRule> CREATOR = new Parcelable.Creator<DefaultRule>() {
        @Override
        public DefaultRule createFromParcel(Parcel parcel) {
            return new DefaultRule((String) CreatorFactory.readFields(parcel, new Object[] {null, "S"})[1]);
        }

        @Override
        public DefaultRule[] newArray(int size) {
            return new DefaultRule[size];
        }
    };

    public final String json;

    public DefaultRule(String json) {
        this.json = json;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DefaultRule && Objects2.equal(json, ((DefaultRule) o).json);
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
