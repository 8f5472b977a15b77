// Stands for kotlinx.coroutines.CoroutinesInternalError (hidden name): a failure of the coroutine machinery itself.
package unnamed;

public final class ai extends Error {
    public ai(String message, Throwable cause) {
        super(message, cause);
    }
}
