/*
 * Singleton error callback that registers a one-level ClassRef descriptor around ArgHolder(1) at
 * class load and throws on every handle call.
 */
package unnamed;

public final class FailureHandler implements ErrorCallback {

    public static final FailureHandler INSTANCE = new FailureHandler();

    static {
        ChainUtil.register(ChainUtil.of(ClassRef.class, new ArgHolder(1)));
    }

    @Override
    public final void handle(Object p0, Object p1) {
        throw ChainUtil.unsupported(p0);
    }
}
