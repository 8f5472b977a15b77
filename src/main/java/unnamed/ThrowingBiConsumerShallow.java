package unnamed;

/**
 * The two-level form of the handlers. fail never returns normally.
 */
public final class ThrowingBiConsumerShallow implements ValueHandler {
    public static final ThrowingBiConsumerShallow INSTANCE = new ThrowingBiConsumerShallow();

    // Runs the nested ChainUtil setup once when the class loads.
    static {
        // Two attach calls are nested with level 2 between them, and only the outer result is
        // sealed.
        ChainUtil.seal(ChainUtil.attach(ClassRef.class, ChainUtil.withLevel(ChainUtil.attach(ClassRef.class, new ArgHolder(1)), 2)));
    }

    @Override
    public final void fail(Object value, Object extra) {
        throw ChainUtil.unsupported(value);
    }
}
