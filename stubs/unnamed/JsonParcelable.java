// Stands for the shape of Play services' parcelable records that carry one JSON string.
package unnamed;

import android.os.Parcel;

public abstract class JsonParcelable extends AbstractParcelable {
    public final String json;

    protected JsonParcelable(String json) {
        this.json = json;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && Objects2.equal(json, ((JsonParcelable) o).json);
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
