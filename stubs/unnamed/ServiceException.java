// Stands for the AICore client's service exception (its error code and kind).
package unnamed;

public class ServiceException extends Exception {
    public final int kind;
    public final int errorCode;
    public final Object details;

    public ServiceException(int kind, int errorCode, String message, Throwable cause, Object details) {
        super(message, cause);
        this.kind = kind;
        this.errorCode = errorCode;
        this.details = details;
    }

    public String describe() {
        return "AICore error " + errorCode + " (kind " + kind + "): " + getMessage();
    }
}
