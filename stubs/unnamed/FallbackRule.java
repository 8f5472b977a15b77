// Stands for a Play services FIDO fallback rule record (its JSON form).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FallbackRule extends AbstractParcelable {
    public static final Parcelable.Creator<FallbackRule> CREATOR = new Parcelable.Creator<FallbackRule>() {
        @Override
        public FallbackRule createFromParcel(Parcel parcel) {
            return new FallbackRule((String) CreatorFactory.readFields(parcel, new Object[] {null, "S"})[1]);
        }

        @Override
        public FallbackRule[] newArray(int size) {
            return new FallbackRule[size];
        }
    };

    public final String json;

    public FallbackRule(String json) {
        this.json = json;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FallbackRule && Objects2.equal(json, ((FallbackRule) o).json);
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
