/*
 * Error callback that rethrows whatever it is given, converted to a Throwable by ChainUtil, and
 * ignores the frame. Loading the class registers a six-level chain with ChainUtil.
 */
package unnamed;

public final class DeepThrowHandler implements ErrorCallback {
    public static final DeepThrowHandler instance = new DeepThrowHandler();

    static {
        ChainUtil.register(ChainUtil.bind(ClassRef.class, ChainUtil.withIndex(ChainUtil.bind(ClassRef.class, ChainUtil.withIndex(ChainUtil.bind(ClassRef.class, ChainUtil.withIndex(ChainUtil.bind(ClassRef.class, ChainUtil.withIndex(ChainUtil.bind(ClassRef.class, ChainUtil.withIndex(ChainUtil.bind(ClassRef.class, new ArgHolder(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void accept(Object exception, Object frame) {
        throw ChainUtil.toThrowable(exception);
    }
}
