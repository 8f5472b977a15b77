// Stands for kotlinx.coroutines.scheduling's task contexts (hidden name); g is the non-blocking one.
package unnamed;

public final class pl0 implements ml0 {
    public static final pl0 g = new pl0(false);
    public final boolean blocking;

    public pl0(boolean blocking) {
        this.blocking = blocking;
    }

    @Override
    public boolean isBlocking() {
        return blocking;
    }
}
