package unnamed;

/**
 * UI flags MainActivity reads on each touch down.
 */
public final class UiGlobals {
    public static final int FLAG_NONE = 0;

    private UiGlobals() {
    }
}
