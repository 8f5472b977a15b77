// Stands for the encoder interface under another name; it is ErrorCallback.
package unnamed;

public interface ValueHandler extends ErrorCallback {
}
