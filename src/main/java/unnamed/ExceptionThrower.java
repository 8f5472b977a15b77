package unnamed;

/** Ends a subscription fetch with a message for the user. */
public final class ExceptionThrower {
    private ExceptionThrower() {
    }

    public static void reportError(String message) {
        throw new IllegalStateException(message);
    }

    public static void reportWarning(String message) {
        throw new IllegalArgumentException(message);
    }
}
