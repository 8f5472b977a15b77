package unnamed;

/**
 * One action the assistant suggests: its type (ping, mode, server, open...) and value. Both
 * builders (the reply's ACTION lines and its wording) pass false as the third argument, which
 * nothing reads.
 */
public final class NanoAction {
    public final String type;
    public final String value;

    public NanoAction(String type, String value, boolean unused) {
        this.type = type;
        this.value = value;
    }
}
