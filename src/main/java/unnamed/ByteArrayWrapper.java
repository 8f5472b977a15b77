package unnamed;

import java.util.Arrays;

public final class ByteArrayWrapper extends eo1 {
    public final byte[] data;

    public ByteArrayWrapper(byte[] bytes) {
        // The base class receives only the first 25 bytes
        super(Arrays.copyOfRange(bytes, 0, 25));
        this.data = bytes;
    }

    @Override
    public final byte[] i() {
        return this.data;
    }
}
