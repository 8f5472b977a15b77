// Stands for the stream helper's constants: the copy buffer size.
package unnamed;

public final class StreamConstants {
    public static int bufferSize = 8192;

    private StreamConstants() {
    }
}
