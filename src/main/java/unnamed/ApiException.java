package unnamed;

/** A failed account reply: the server's error code, its message and an optional notice for the user. */
public final class ApiException extends Exception {
    public final String code;
    public final String notice;

    public ApiException(String code, String message) {
        this(code, message, "");
    }

    public ApiException(String code, String message, String notice) {
        super(message);
        this.code = code;
        this.notice = notice;
    }
}
