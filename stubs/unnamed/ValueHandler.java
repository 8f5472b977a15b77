// Stands for the encoder interface under another name (it is ErrorCallback); the app's settings handlers use its one-argument handle.
package unnamed;

public interface ValueHandler extends ErrorCallback {
    default Object handle(Object value) {
        throw ChainUtil.unsupported(value);
    }
}
