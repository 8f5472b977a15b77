/*
 * A singleton ValueHandler whose fail always throws what ChainUtil.unsupported builds for the
 * value, ignoring extra. Loading the class runs five nested attach calls, levels 2 to 5, around an
 * ArgHolder(1).
 */
package unnamed;

public final class ThrowingBiConsumer implements ValueHandler {
    public static final ThrowingBiConsumer INSTANCE = new ThrowingBiConsumer();

    // Runs the nested ChainUtil setup once when the class loads.
    static {
        ChainUtil.seal(ChainUtil.attach(ClassRef.class, ChainUtil.withLevel(ChainUtil.attach(ClassRef.class, ChainUtil.withLevel(ChainUtil.attach(ClassRef.class, ChainUtil.withLevel(ChainUtil.attach(ClassRef.class, ChainUtil.withLevel(ChainUtil.attach(ClassRef.class, new ArgHolder(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void fail(Object value, Object extra) {
        throw ChainUtil.unsupported(value);
    }
}
