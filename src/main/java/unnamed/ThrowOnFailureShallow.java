/*
 * Behaves like ThrowOnFailure, with the same two-level registration: accept throws
 * ChainUtil.toThrowable of its first argument and ignores the second.
 */
package unnamed;

public final class ThrowOnFailureShallow implements ErrorCallback {
    public static final ThrowOnFailureShallow INSTANCE = new ThrowOnFailureShallow();

    static {
        ChainUtil.register(ChainUtil.wrap(ClassRef.class, ChainUtil.chain(ChainUtil.wrap(ClassRef.class, new ArgHolder(1)), 2)));
    }

    @Override // unnamed.ErrorCallback
    public final void accept(Object obj, Object obj2) {
        throw ChainUtil.toThrowable(obj);
    }
}
