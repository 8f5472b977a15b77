/*
 * On class load, registers a four-level nested chain of ClassRef links, wrapped with 2 through 4
 * around an innermost ArgHolder(1). As an error callback, it rethrows any reported throwable as a
 * new error.
 */
package unnamed;

public final class FourLinkConfigInit implements ErrorCallback {

    public static final FourLinkConfigInit INSTANCE = new FourLinkConfigInit();

    static {
        ChainUtil.register(ChainUtil.chain(ClassRef.class, ChainUtil.wrap(ChainUtil.chain(ClassRef.class, ChainUtil.wrap(ChainUtil.chain(ClassRef.class, ChainUtil.wrap(ChainUtil.chain(ClassRef.class, new ArgHolder(1)), 2)), 3)), 4)));
    }

    @Override
    public final void accept(Object throwable, Object result) {
        throw ChainUtil.newError(throwable);
    }
}
