package unnamed;

/** The update page's states. UpdateActivity's switches go by this order. */
public enum UpdateState {
    CHECKING,
    UP_TO_DATE,
    AVAILABLE,
    DOWNLOADING,
    READY,
    FAILED,
    CHECK_FAILED;

    public static boolean handled;
}
