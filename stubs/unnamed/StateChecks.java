// Stand-in for Play services' Preconditions.checkState, message first as the tasks code calls it.
package unnamed;

public final class StateChecks {
    private StateChecks() {
    }

    public static void check(String message, boolean state) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }
}
