// Stands for protobuf-lite's shared byte constants (Internal.EMPTY_BYTE_ARRAY).
package unnamed;

public abstract class ByteUtils {
    public static final byte[] EMPTY_BYTES = new byte[0];
}
