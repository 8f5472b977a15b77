/*
 * Immutable parcelable record of nine profile fields, namely seven strings, an icon URI and
 * extras, with a title that must not be null. equals and hashCode cover all nine fields, so
 * instances with equal fields behave the same in hashed collections. writeToParcel emits the
 * fields as numbered entries 1 to 9 in declaration order.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ProfileInfo extends AbstractParcelable
{
    public static final Parcelable.Creator<ProfileInfo> CREATOR;
    
    public final String title;
    public final String subtitle;
    public final String description;
    public final String author;
    public final Uri iconUri;
    public final String category;
    public final String source;
    public final String version;
    public final ProfileExtras extras;
 
    static
    {
        CREATOR = new CreatorFactory(5);
    }
    
    public ProfileInfo(final String title, final String subtitle, final String description, final String author, final Uri iconUri, final String category, final String source, final String version, final ProfileExtras extras) {
        // Only the title goes through Preconditions.checkNotNull before it is stored; every other
        // field, extras included, is stored unchecked.
        this.extras = extras;
        Preconditions.checkNotNull(title);
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.author = author;
        this.iconUri = iconUri;
        this.category = category;
        this.source = source;
        this.version = version;
    }
    
    public boolean equals(final Object o) {
        // Compares the same nine fields that hashCode hashes, which keeps equals and hashCode
        // consistent.
        return o instanceof ProfileInfo && Objects2.equal(this.title, ((ProfileInfo)o).title) && Objects2.equal(this.subtitle, ((ProfileInfo)o).subtitle) && Objects2.equal(this.description, ((ProfileInfo)o).description) && Objects2.equal(this.author, ((ProfileInfo)o).author) && Objects2.equal(this.iconUri, ((ProfileInfo)o).iconUri) && Objects2.equal(this.category, ((ProfileInfo)o).category) && Objects2.equal(this.source, ((ProfileInfo)o).source) && Objects2.equal(this.version, ((ProfileInfo)o).version) && Objects2.equal(this.extras, ((ProfileInfo)o).extras);
    }
    
    public int hashCode() {
        // If a field is added to or removed from equals, it must change here as well, or equal
        // objects could land in different hash buckets.
        return Arrays.hashCode(new Object[] { this.title, this.subtitle, this.description, this.author, this.iconUri, this.category, this.source, this.version, this.extras });
    }
    
    public void writeToParcel(final Parcel parcel, final int n) {
        final int n2 = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.title);
        ParcelWriter.writeString(parcel, 2, this.subtitle);
        ParcelWriter.writeString(parcel, 3, this.description);
        ParcelWriter.writeString(parcel, 4, this.author);
        // Nested parcelables receive the same write flags n that were passed in.
        ParcelWriter.writeParcelable(parcel, 5, this.iconUri, n);
        ParcelWriter.writeString(parcel, 6, this.category);
        ParcelWriter.writeString(parcel, 7, this.source);
        ParcelWriter.writeString(parcel, 8, this.version);
        ParcelWriter.writeParcelable(parcel, 9, this.extras, n);
        ParcelWriter.finishObject(parcel, n2);
    }
}
