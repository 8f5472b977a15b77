/*
 * Error callback that always throws the error made from its first argument; loading the class
 * nests ArgHolder(1) in a ClassRef chain through wraps 2 and 3 and registers only the outermost
 * chain.
 */
package unnamed;

import java.util.Map;

public final class ThrowHandlerChain4 implements ErrorCallback {
    public static final ThrowHandlerChain4 INSTANCE;

    @Override // unnamed.ErrorCallback
    public final void handle(Object obj, Object obj2) {
        throw ChainUtil.toError(obj);
    }

    static {
        ThrowHandlerChain4 instance = new ThrowHandlerChain4();
        Class cls = ClassRef.class;
        Map chain = ChainUtil.chain(cls, new ArgHolder(1));
        Map chain2 = ChainUtil.chain(cls, ChainUtil.wrap(chain, 2));
        ChainUtil.register(ChainUtil.chain(cls, ChainUtil.wrap(chain2, 3)));
        INSTANCE = instance;
    }
}
