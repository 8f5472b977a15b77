/*
 * Error callback whose accept always throws ChainUtil.toThrowable of its first argument; loading
 * the class registers a ClassRef chain nested four deep, levels 1 to 4.
 */
package unnamed;

public final class ThrowOnFailureDeep implements ErrorCallback {
    public static final ThrowOnFailureDeep INSTANCE = new ThrowOnFailureDeep();

    static {
        ChainUtil.register(ChainUtil.wrap(ClassRef.class, ChainUtil.chain(ChainUtil.wrap(ClassRef.class, ChainUtil.chain(ChainUtil.wrap(ClassRef.class, ChainUtil.chain(ChainUtil.wrap(ClassRef.class, new ArgHolder(1)), 2)), 3)), 4)));
    }

    @Override // unnamed.ErrorCallback
    public final void accept(Object obj, Object obj2) {
        throw ChainUtil.toThrowable(obj);
    }
}
