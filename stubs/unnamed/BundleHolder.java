// Stands for a merged library holder (kind picks the use): a named symbol (16), or a holder of a listener or of config overrides.
package unnamed;

public final class BundleHolder {
    public final int kind;
    public final Object value;
    public Object listener;
    public Object overrides;

    public BundleHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
        this.listener = value;
    }

    public BundleHolder(int kind) {
        this(kind, null);
    }

    @Override
    public String toString() {
        return kind == 16 ? "<" + value + ">" : super.toString();
    }
}
