package unnamed;

/**
 * Why a server cannot be used, worded for the user ("«name»: reason"), with the original failure
 * as the cause when there is one.
 */
public final class ProfileException extends RuntimeException {
    public ProfileException(String message, Throwable cause) {
        super(message, cause);
    }
}
