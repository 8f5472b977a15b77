/*
 * Error callback whose accept always throws ChainUtil.unsupported for its first argument. Loading
 * the class builds and finishes a three-level element chain once.
 */
package unnamed;

public final class BoundsCheckSink implements ErrorCallback {
    public static final BoundsCheckSink INSTANCE = new BoundsCheckSink();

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
