/*
 * Singleton error callback that registers a three-level descriptor when the class loads and throws
 * on every handle call. The descriptor nests two ChainUtil.of levels, indexed 2 and 3, around
 * ArgHolder(1), inside an outer ClassRef level.
 */
package unnamed;

public final class ChainedFailureHandler implements ErrorCallback {

    public static final ChainedFailureHandler INSTANCE = new ChainedFailureHandler();

    static {
        Class<ClassRef> REF = ClassRef.class;
        Class<ClassRef> REF2 = ClassRef.class;
        ChainUtil.register(ChainUtil.of(ClassRef.class,
                ChainUtil.indexed(ChainUtil.of(REF2, ChainUtil.indexed(ChainUtil.of(REF, new ArgHolder(1)), 2)), 3)));
    }

    /**
     * Never returns normally: it throws whatever ChainUtil.unsupported builds from the first
     * argument.
     */
    @Override
    public final void handle(Object p0, Object p1) {
        throw ChainUtil.unsupported(p0);
    }
}
