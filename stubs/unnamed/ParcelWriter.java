// Stands for Play services' SafeParcelWriter: fields written as (id, size) headers inside an object header.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ParcelWriter {
    public static final int INIT = 0;

    private ParcelWriter() {
    }

    /** Starts a block with the id and a size filled in later; returns where its contents start. */
    public static int n(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Ends the block that starts at start, writing its size. */
    public static void o(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** A field header for a value of the given byte size. */
    public static void m(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | id);
        }
    }

    /** Writes a string field; a null string writes nothing. */
    public static void i(Parcel parcel, int id, String value) {
        if (value != null) {
            int start = n(parcel, id);
            parcel.writeString(value);
            o(parcel, start);
        }
    }

    /** Writes a byte array field; a null array writes nothing. */
    public static void b(Parcel parcel, int id, byte[] value) {
        if (value != null) {
            int start = n(parcel, id);
            parcel.writeByteArray(value);
            o(parcel, start);
        }
    }

    public static int begin(Parcel parcel, int id) {
        return n(parcel, id);
    }

    public static int beginHeader(Parcel parcel, int id) {
        return n(parcel, id);
    }

    public static int beginObject(Parcel parcel, int id) {
        return n(parcel, id);
    }

    public static int beginObjectHeader(Parcel parcel, int id) {
        return n(parcel, id);
    }

    public static void end(Parcel parcel, int start) {
        o(parcel, start);
    }

    public static void finishHeader(Parcel parcel, int start) {
        o(parcel, start);
    }

    public static void finishObject(Parcel parcel, int start) {
        o(parcel, start);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        o(parcel, start);
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        m(parcel, id, size);
    }

    public static void writeFieldHeader(Parcel parcel, int id, int size) {
        m(parcel, id, size);
    }

    public static void writeString(Parcel parcel, int id, String value) {
        i(parcel, id, value);
    }

    /** Writes a parcelable field; a null value writes nothing. */
    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value != null) {
            int start = n(parcel, id);
            value.writeToParcel(parcel, flags);
            o(parcel, start);
        }
    }

    /** Writes a list field; a null list writes nothing. */
    public static void writeList(Parcel parcel, int id, List value) {
        if (value != null) {
            int start = n(parcel, id);
            parcel.writeList(value);
            o(parcel, start);
        }
    }

    /** Writes an AIDL parcelable argument: 1 and its fields, or 0 for null. */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
