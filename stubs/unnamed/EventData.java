// Stands for the GenAI client's GenAiException: a failure with its error code.
package unnamed;

public class EventData extends Exception {
    public final int code;

    public EventData(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public EventData(ServiceException cause, int code) {
        this(code, cause.getMessage(), cause);
    }
}
