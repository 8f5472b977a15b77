/*
 * Error callback that always throws the error made from its first argument and ignores the second.
 */
package unnamed;

import java.util.Map;

public final class ThrowHandlerChain3 implements ErrorCallback {
    public static final ThrowHandlerChain3 INSTANCE;

    @Override // unnamed.ErrorCallback
    public final void handle(Object obj, Object obj2) {
        throw ChainUtil.toError(obj);
    }

    static {
        ThrowHandlerChain3 instance = new ThrowHandlerChain3();
        Class cls = ClassRef.class;
        // Runs once when the class loads: ArgHolder(1) is nested through wraps 2, 3 and 4, and
        // only the outermost chain is registered before INSTANCE is set.
        Map chain = ChainUtil.chain(cls, new ArgHolder(1));
        Map chain2 = ChainUtil.chain(cls, ChainUtil.wrap(chain, 2));
        Map chain3 = ChainUtil.chain(cls, ChainUtil.wrap(chain2, 3));
        ChainUtil.register(ChainUtil.chain(cls, ChainUtil.wrap(chain3, 4)));
        INSTANCE = instance;
    }
}
