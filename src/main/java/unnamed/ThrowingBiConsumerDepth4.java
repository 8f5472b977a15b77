/*
 * ErrorCallback singleton whose accept throws ChainUtil.toRuntime of its first argument and
 * ignores the second. Loading the class registers a four-level chain of ClassRef entries.
 */
package unnamed;

public final class ThrowingBiConsumerDepth4 implements ErrorCallback {

    public static final ThrowingBiConsumerDepth4 instance = new ThrowingBiConsumerDepth4();

    static {
        Class<ClassRef> a = ClassRef.class;
        Class<ClassRef> b = ClassRef.class;
        Class<ClassRef> c = ClassRef.class;
        // Built from the inside out: the chain over ArgHolder(1) is nested with 2, wrapped and
        // nested with 3, then wrapped and nested with 4, and finally wrapped by the outer chain.
        ChainUtil.register(
                ChainUtil.chain(ClassRef.class,
                        ChainUtil.nest(ChainUtil.chain(c,
                                ChainUtil.nest(ChainUtil.chain(b,
                                        ChainUtil.nest(ChainUtil.chain(a, new ArgHolder(1)), 2)), 3)), 4)));
    }

    @Override
    public final void accept(Object first, Object second) {
        throw ChainUtil.toRuntime(first);
    }
}
