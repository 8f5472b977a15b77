/*
 * Rethrows each exception passed to accept as a Throwable from ChainUtil and ignores the frame; a
 * three-level ChainUtil chain is registered when the class loads.
 */
package unnamed;

public final class ThrowHandler implements ErrorCallback {
    public static final ThrowHandler instance = new ThrowHandler();

    static {
        ChainUtil.register(ChainUtil.bind(ClassRef.class, ChainUtil.withIndex(ChainUtil.bind(ClassRef.class, ChainUtil.withIndex(ChainUtil.bind(ClassRef.class, new ArgHolder(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object exception, Object frame) {
        throw ChainUtil.toThrowable(exception);
    }
}
