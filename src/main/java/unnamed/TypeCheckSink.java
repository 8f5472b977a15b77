/*
 * Error callback that never returns normally: accept throws ChainUtil.unsupported of its first
 * argument. Class loading builds and finishes a three-level chain seeded with 1.
 */
package unnamed;

public final class TypeCheckSink implements ErrorCallback {
    public static final TypeCheckSink INSTANCE = new TypeCheckSink();

    static {
        Class<ChainElement> inner = ChainElement.class;
        Class<ChainElement> middle = ChainElement.class;
        ChainUtil.finish(ChainUtil.link(ChainElement.class, ChainUtil.indexed(ChainUtil.link(middle, ChainUtil.indexed(ChainUtil.link(inner, new ChainSeed(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        throw ChainUtil.unsupported(obj);
    }
}
