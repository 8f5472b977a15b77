package unnamed;

/**
 * The single-level form of the handlers. fail never returns normally.
 */
public final class ThrowingBiConsumerMinimal implements ValueHandler {
    public static final ThrowingBiConsumerMinimal INSTANCE = new ThrowingBiConsumerMinimal();

    // Runs the ChainUtil setup once when the class loads.
    static {
        // A single attach with no level applied, then sealed.
        ChainUtil.seal(ChainUtil.attach(ClassRef.class, new ArgHolder(1)));
    }

    @Override
    public final void fail(Object value, Object extra) {
        throw ChainUtil.unsupported(value);
    }
}
