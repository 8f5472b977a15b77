/*
 * On class load, registers a single ClassRef chain link built with ArgHolder(1). Reported errors
 * are rethrown as a new error.
 */
package unnamed;

public final class OneLinkConfigInit implements ErrorCallback {

    public static final OneLinkConfigInit INSTANCE = new OneLinkConfigInit();

    static {
        ChainUtil.register(ChainUtil.chain(ClassRef.class, new ArgHolder(1)));
    }

    @Override
    public final void accept(Object throwable, Object result) {
        throw ChainUtil.newError(throwable);
    }
}
