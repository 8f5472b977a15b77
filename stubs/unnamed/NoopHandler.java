// Stands for the handler a library component factory builds; none of its members is called here.
package unnamed;

public final class NoopHandler {
    public final int kind;

    public NoopHandler(int kind) {
        this.kind = kind;
    }
}
