/*
 * Error callback with a single shared instance whose handle converts the payload via
 * ChainUtil.toException and throws the result.
 */
package unnamed;

public final class RethrowingHandler implements ErrorCallback {
    public static final RethrowingHandler handler = new RethrowingHandler();

    static {
        ChainUtil.build(ChainUtil.bind(ClassRef.class, ChainUtil.withIndex(ChainUtil.bind(ClassRef.class, new ArgHolder(1)), 2)));
    }

    @Override
    public final void handle(Object payload, Object method) {
        throw ChainUtil.toException(payload);
    }
}
