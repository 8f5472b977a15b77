/*
 * Stateless shared singleton meeting both interfaces with no effect: dispose does nothing and
 * handleFailure always returns false.
 */
package unnamed;

public final class NonDisposableHandle implements Disposable, ChildListener {
    public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    @Override
    public final boolean handleFailure(Throwable cause) {
        return false;
    }

    @Override
    public final void dispose() {
    }

    @Override
    public final String toString() {
        return "NonDisposableHandle";
    }
}
