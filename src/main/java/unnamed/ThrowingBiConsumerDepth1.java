/*
 * ErrorCallback singleton that throws ChainUtil.toRuntime of its first argument and ignores the
 * second. At class load it registers the same one-level ClassRef chain over ArgHolder(1).
 */
package unnamed;

public final class ThrowingBiConsumerDepth1 implements ErrorCallback {

    public static final ThrowingBiConsumerDepth1 instance = new ThrowingBiConsumerDepth1();

    static {
        ChainUtil.register(
                ChainUtil.chain(
                        ClassRef.class,
                        new ArgHolder(1)
                )
        );
    }

    @Override
    public final void accept(Object first, Object second) {
        throw ChainUtil.toRuntime(first);
    }
}
