// Stands for Play services' SafeParcelable creators (one per record, merged; kind picks the record) and SafeParcelReader.
package unnamed;

import android.accounts.Account;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class CreatorFactory implements Parcelable.Creator {
    public final int kind;

    public CreatorFactory(int kind) {
        this.kind = kind;
    }

    /**
     * Reads the fields of one object block into an array indexed by field id. types[id] says how:
     * 'S' string, 'I' int, 'Z' boolean, 'B' byte array, 'L' list, or a creator for a parcelable.
     */
    public static Object[] readFields(Parcel parcel, Object[] types) {
        Object[] values = new Object[types.length];
        int header = parcel.readInt();
        // Play services' SafeParcelReader throws its own ParseException for a bad header, not
        // IllegalArgumentException.
        if ((header & 0xFFFF) != 20293) {
            throw new IllegalArgumentException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int end = fieldSize(parcel, header) + parcel.dataPosition();
        while (parcel.dataPosition() < end) {
            int field = parcel.readInt();
            int id = field & 0xFFFF;
            int size = fieldSize(parcel, field);
            int start = parcel.dataPosition();
            Object type = id < types.length ? types[id] : null;
            if (type instanceof Parcelable.Creator) {
                values[id] = ((Parcelable.Creator) type).createFromParcel(parcel);
            } else if ("S".equals(type)) {
                values[id] = parcel.readString();
            } else if ("I".equals(type)) {
                // No field size is checked here, whereas SafeParcelReader rejects an int or
                // boolean field whose size is not 4 bytes.
                values[id] = parcel.readInt();
            } else if ("Z".equals(type)) {
                values[id] = parcel.readInt() != 0;
            } else if ("B".equals(type)) {
                values[id] = parcel.createByteArray();
            } else if ("L".equals(type)) {
                values[id] = parcel.readArrayList(CreatorFactory.class.getClassLoader());
            }
            parcel.setDataPosition(start + size);
        }
        // Play services' generated creators throw when reading stops anywhere but exactly at the
        // block's end; this loop just stops.
        return values;
    }

    private static int fieldSize(Parcel parcel, int header) {
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : (header >> 16) & 0xFFFF;
    }

    private static boolean flag(Object value) {
        return value != null && (Boolean) value;
    }

    private static int number(Object value) {
        return value == null ? 0 : (Integer) value;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        Object[] f;
        switch (kind) {
            case 2:
                f = readFields(parcel, new Object[] {null, SessionInfo.CREATOR, "S", "I"});
                return new TokenRecord((SessionInfo) f[1], (String) f[2], number(f[3]));
            case 3:
                return new StringListParcelable(parcel);
            case 5:
                f = readFields(parcel, new Object[] {null, "S", "S", "S", "S", Uri.CREATOR, "S", "S", "S", ProfileExtras.CREATOR});
                return new ProfileInfo((String) f[1], (String) f[2], (String) f[3], (String) f[4], (Uri) f[5],
                        (String) f[6], (String) f[7], (String) f[8], (ProfileExtras) f[9]);
            case 10:
                f = readFields(parcel, new Object[] {null, "Z"});
                return new BooleanParcelable(flag(f[1]));
            case 18:
                f = readFields(parcel, new Object[] {null, "S"});
                return new ParcelableToken((String) f[1]);
            case 22:
                f = readFields(parcel, new Object[] {null, "I", Account.CREATOR, "I", GoogleSignInAccount.CREATOR});
                return new SignInRequest(number(f[1]), (Account) f[2], number(f[3]), (GoogleSignInAccount) f[4]);
            case 29:
                f = readFields(parcel, new Object[] {null, "Z", "S"});
                return new TaggedFlag((String) f[2], flag(f[1]));
            default:
                throw new IllegalStateException("No parcelable record of kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 2:
                return new TokenRecord[size];
            case 3:
                return new StringListParcelable[size];
            case 5:
                return new ProfileInfo[size];
            case 10:
                return new BooleanParcelable[size];
            case 18:
                return new ParcelableToken[size];
            case 22:
                return new SignInRequest[size];
            case 29:
                return new TaggedFlag[size];
            default:
                return new Parcelable[size];
        }
    }
}
