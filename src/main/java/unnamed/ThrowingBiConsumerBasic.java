/*
 * ErrorCallback singleton whose accept throws whatever ChainUtil.toRuntime builds from its first
 * argument and ignores the second. Loading the class registers a one-level ClassRef chain over
 * ArgHolder(1).
 */
package unnamed;

public final class ThrowingBiConsumerBasic implements ErrorCallback {

    public static final ThrowingBiConsumerBasic instance = new ThrowingBiConsumerBasic();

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
