/*
 * ErrorCallback singleton that throws ChainUtil.toRuntime of its first argument and ignores the
 * second. At class load it registers a ClassRef chain wrapping an inner ClassRef chain over
 * ArgHolder(1), nested with level 2.
 */
package unnamed;

public final class ThrowingBiConsumerDepth2 implements ErrorCallback {

    public static final ThrowingBiConsumerDepth2 instance = new ThrowingBiConsumerDepth2();

    static {
        Class<ClassRef> a = ClassRef.class;
        ChainUtil.register(
                ChainUtil.chain(ClassRef.class,
                        ChainUtil.nest(ChainUtil.chain(a, new ArgHolder(1)), 2)));
    }

    @Override
    public final void accept(Object first, Object second) {
        throw ChainUtil.toRuntime(first);
    }
}
