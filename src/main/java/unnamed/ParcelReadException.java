/*
 * Unchecked exception for failed parcel reads; the Parcel constructor adds the read position and
 * data size to the message.
 */
package unnamed;

import android.os.Parcel;

public class ParcelReadException extends RuntimeException {
    private static String describe(String str, Parcel parcel) {
        int dataPosition = parcel.dataPosition();
        int dataSize = parcel.dataSize();
        // The capacity is exact, because 13 and 6 are the lengths of " Parcel: pos=" and " size=".
        // For "Bad" at position 8 of 120 bytes it is 3+13+1+6+3 = 26, and the text is "Bad Parcel:
        // pos=8 size=120".
        return new StringBuilder(str.length() + 13 + String.valueOf(dataPosition).length() + 6
                + String.valueOf(dataSize).length()).append(str).append(" Parcel: pos=").append(dataPosition)
                .append(" size=").append(dataSize).toString();
    }

    public ParcelReadException() {
    }

    public ParcelReadException(String str) {
        super(str);
    }

    public ParcelReadException(String str, Parcel parcel) {
        super(describe(str, parcel));
    }

    public ParcelReadException(String str, Throwable th) {
        super(str, th);
    }

    public ParcelReadException(Throwable th) {
        super(th);
    }
}
