/*
 * Error callback with one shared instance: handle turns the reported payload into an exception
 * through ChainUtil.toException and throws it, whatever method is passed.
 */
package unnamed;

public final class RethrowingErrorHandler implements ErrorCallback {
    public static final RethrowingErrorHandler handler = new RethrowingErrorHandler();

    static {
        ChainUtil.build(ChainUtil.bind(ClassRef.class, ChainUtil.withIndex(ChainUtil.bind(ClassRef.class, ChainUtil.withIndex(ChainUtil.bind(ClassRef.class, new ArgHolder(1)), 2)), 3)));
    }

    @Override
    public final void handle(Object payload, Object method) {
        throw ChainUtil.toException(payload);
    }
}
