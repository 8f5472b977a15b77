/*
 * Error callback whose accept throws ChainUtil.toThrowable of its first argument and ignores the
 * second. Loading the class registers, once, a chain of ClassRef wrappers nested eight deep with
 * levels 1 to 8.
 */
package unnamed;

public final class ThrowOnFailureDeepest implements ErrorCallback {
    public static final ThrowOnFailureDeepest INSTANCE = new ThrowOnFailureDeepest();

    static {
        ChainUtil.register(ChainUtil.wrap(ClassRef.class, ChainUtil.chain(ChainUtil.wrap(ClassRef.class, ChainUtil.chain(ChainUtil.wrap(ClassRef.class, ChainUtil.chain(ChainUtil.wrap(ClassRef.class, ChainUtil.chain(ChainUtil.wrap(ClassRef.class, ChainUtil.chain(ChainUtil.wrap(ClassRef.class, ChainUtil.chain(ChainUtil.wrap(ClassRef.class, ChainUtil.chain(ChainUtil.wrap(ClassRef.class, new ArgHolder(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)));
    }

    @Override // unnamed.ErrorCallback
    public final void accept(Object obj, Object obj2) {
        throw ChainUtil.toThrowable(obj);
    }
}
