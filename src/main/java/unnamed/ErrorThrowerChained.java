/*
 * Gives a shared ErrorCallback that always throws from accept, after its class initializer
 * resolves a three-level ClassRef chain.
 */
package unnamed;

public final class ErrorThrowerChained implements ErrorCallback {

    public static final ErrorThrowerChained INSTANCE = new ErrorThrowerChained();

    static {
        Class<?> outer = ClassRef.class;
        Class<?> middle = ClassRef.class;
        Class<?> inner = ClassRef.class;
        // The chain is built innermost first: ArgHolder(1) goes under the inner ref, that is
        // wrapped with 2 under the middle ref, and that is wrapped with 3 under the outer ref.
        ChainUtil.resolve(ChainUtil.of(outer, ChainUtil.wrap(ChainUtil.of(middle, ChainUtil.wrap(ChainUtil.of(inner, new ArgHolder(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object p0, Object p1) {
        throw ChainUtil.unsupported(p0);
    }
}
