/*
 * Error callback that never returns normally: accept throws what ChainUtil.toThrowable builds from
 * its first argument and ignores the second.
 */
package unnamed;

public final class ThrowOnFailure implements ErrorCallback {
    public static final ThrowOnFailure INSTANCE = new ThrowOnFailure();

    static {
        ChainUtil.register(ChainUtil.wrap(ClassRef.class, ChainUtil.chain(ChainUtil.wrap(ClassRef.class, new ArgHolder(1)), 2)));
    }

    @Override // unnamed.ErrorCallback
    public final void accept(Object obj, Object obj2) {
        throw ChainUtil.toThrowable(obj);
    }
}
