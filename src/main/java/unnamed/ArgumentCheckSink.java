/*
 * Error callback whose accept always throws the exception that ChainUtil.unsupported builds from
 * its first argument. The class initializer builds and finishes a four-level element chain once,
 * when the class loads.
 */
package unnamed;

public final class ArgumentCheckSink implements ErrorCallback {
    public static final ArgumentCheckSink INSTANCE = new ArgumentCheckSink();

    static {
        Class<ChainElement> inner = ChainElement.class;
        Class<ChainElement> middle = ChainElement.class;
        Class<ChainElement> outer = ChainElement.class;
        ChainUtil.finish(ChainUtil.link(ChainElement.class, ChainUtil.indexed(ChainUtil.link(outer, ChainUtil.indexed(ChainUtil.link(middle, ChainUtil.indexed(ChainUtil.link(inner, new ChainSeed(1)), 2)), 3)), 4)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        throw ChainUtil.unsupported(obj);
    }
}
