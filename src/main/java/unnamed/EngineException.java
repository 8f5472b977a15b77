package unnamed;

/** The engine did not start: code 23 when its port was busy, 24 for any other failure. */
public final class EngineException extends RuntimeException {
    public final int code;

    public EngineException(int code, String message) {
        super(message);
        this.code = code;
    }
}
