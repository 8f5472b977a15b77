package unnamed;

/** One action the assistant offers: its type (ping, mode, open ...) and value ("smart", "routing" ...). */
public final class NanoAction {
    public final String type;
    public final String value;
    public boolean handled;

    public NanoAction(String type, String value, boolean handled) {
        this.type = type;
        this.value = value;
        this.handled = handled;
    }
}
