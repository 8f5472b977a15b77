// Stands for a Play services FIDO CBOR value (hidden name): a() is its major type order, d() the order of a type byte.
package unnamed;

public abstract class jn1 implements Comparable {
    /** The order of the CBOR major type held in the top three bits of the type byte. */
    public static int d(byte typeByte) {
        return (typeByte >> 5) & 7;
    }

    public abstract int a();
}
