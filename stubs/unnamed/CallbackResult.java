// Stands for a Play services lambda posted to a handler (kind 4: the sign-out notice); first and second are its captures.
package unnamed;

public final class CallbackResult implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackResult(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /** Kind 4 carries nothing to deliver: no listener of the sign-out is registered here. */
    @Override
    public void run() {
    }
}
