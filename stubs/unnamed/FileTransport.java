// Stands for the marker type whose only use is to pick ActionTask2's descriptor-copy constructor.
package unnamed;

public final class FileTransport {
    private FileTransport() {
    }
}
