package unnamed;

/** An "error" reply from the core: its code and message. */
public final class CoreException extends RuntimeException {
    public final String code;

    public CoreException(String code, String message) {
        super(message);
        this.code = code;
    }
}
