// Stands for a Play services FIDO byte string over an array (hidden name).
package unnamed;

import java.util.Arrays;

public class eo1 extends lm1 {
    public final byte[] bytes;

    public eo1(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public byte[] i() {
        return bytes;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof lm1 && Arrays.equals(i(), ((lm1) o).i());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(i());
    }
}
