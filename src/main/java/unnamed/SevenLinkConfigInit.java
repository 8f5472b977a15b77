/*
 * On class load, registers a seven-level nested chain of ClassRef links, wrapped with 2 through 7
 * around an innermost ArgHolder(1). As an error callback, it rethrows any reported throwable as a
 * new error.
 */
package unnamed;

public final class SevenLinkConfigInit implements ErrorCallback {

    public static final SevenLinkConfigInit INSTANCE = new SevenLinkConfigInit();

    static {
        ChainUtil.register(ChainUtil.chain(ClassRef.class, ChainUtil.wrap(ChainUtil.chain(ClassRef.class, ChainUtil.wrap(ChainUtil.chain(ClassRef.class, ChainUtil.wrap(ChainUtil.chain(ClassRef.class, ChainUtil.wrap(ChainUtil.chain(ClassRef.class, ChainUtil.wrap(ChainUtil.chain(ClassRef.class, ChainUtil.wrap(ChainUtil.chain(ClassRef.class, new ArgHolder(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void accept(Object throwable, Object result) {
        throw ChainUtil.newError(throwable);
    }
}
