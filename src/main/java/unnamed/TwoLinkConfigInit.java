/*
 * On class load, registers a two-level chain: a ClassRef link wrapped with 2 around an inner link
 * built with ArgHolder(1). Reported errors are rethrown as a new error.
 */
package unnamed;

public final class TwoLinkConfigInit implements ErrorCallback {

    public static final TwoLinkConfigInit INSTANCE = new TwoLinkConfigInit();

    static {
        ChainUtil.register(ChainUtil.chain(ClassRef.class, ChainUtil.wrap(ChainUtil.chain(ClassRef.class, new ArgHolder(1)), 2)));
    }

    @Override
    public final void accept(Object throwable, Object result) {
        throw ChainUtil.newError(throwable);
    }
}
