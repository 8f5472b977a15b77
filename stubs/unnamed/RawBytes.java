// Stands for protobuf-lite's text escaper's view of a byte run.
package unnamed;

public interface RawBytes {
    int size();

    byte byteAt(int index);
}
