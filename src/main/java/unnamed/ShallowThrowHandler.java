/*
 * Error callback that rethrows the given exception through ChainUtil.toThrowable and ignores the
 * frame. Loading the class registers a three-level chain with ChainUtil.
 */
package unnamed;

public final class ShallowThrowHandler implements ErrorCallback {
    public static final ShallowThrowHandler instance = new ShallowThrowHandler();

    static {
        ChainUtil.register(ChainUtil.bind(ClassRef.class, ChainUtil.withIndex(ChainUtil.bind(ClassRef.class, ChainUtil.withIndex(ChainUtil.bind(ClassRef.class, new ArgHolder(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object exception, Object frame) {
        throw ChainUtil.toThrowable(exception);
    }
}
