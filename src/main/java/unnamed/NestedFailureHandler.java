/*
 * Singleton error callback that throws on every handle call. At class load it registers one deeply
 * nested descriptor built with ChainUtil. Every REF local names the same ClassRef class.
 */
package unnamed;

public final class NestedFailureHandler implements ErrorCallback {

    public static final NestedFailureHandler INSTANCE = new NestedFailureHandler();

    static {
        Class<ClassRef> REF = ClassRef.class;
        Class<ClassRef> REF2 = ClassRef.class;
        Class<ClassRef> REF3 = ClassRef.class;
        Class<ClassRef> REF4 = ClassRef.class;
        Class<ClassRef> REF5 = ClassRef.class;
        Class<ClassRef> REF6 = ClassRef.class;
        Class<ClassRef> REF7 = ClassRef.class;
        Class<ClassRef> REF8 = ClassRef.class;
        Class<ClassRef> REF9 = ClassRef.class;
        Class<ClassRef> REF10 = ClassRef.class;
        // Builds eleven ChainUtil.of levels around ArgHolder(1). ChainUtil.indexed tags them with
        // 2 at the innermost level, counting up to 11 at the outermost, inside a final ClassRef
        // level.
        ChainUtil.register(ChainUtil.of(ClassRef.class,
                ChainUtil.indexed(ChainUtil.of(REF10,
                ChainUtil.indexed(ChainUtil.of(REF9,
                ChainUtil.indexed(ChainUtil.of(REF8,
                ChainUtil.indexed(ChainUtil.of(REF7,
                ChainUtil.indexed(ChainUtil.of(REF6,
                ChainUtil.indexed(ChainUtil.of(REF5,
                ChainUtil.indexed(ChainUtil.of(REF4,
                ChainUtil.indexed(ChainUtil.of(REF3,
                ChainUtil.indexed(ChainUtil.of(REF2,
                ChainUtil.indexed(ChainUtil.of(REF, new ArgHolder(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)));
    }

    /**
     * Never returns normally: it throws the result of ChainUtil.unsupported for the first
     * argument.
     */
    @Override
    public final void handle(Object p0, Object p1) {
        throw ChainUtil.unsupported(p0);
    }
}
