/*
 * Error callback whose handle always throws the error made from its first argument; loading the
 * class registers a two-level ClassRef chain built from ArgHolder(1) wrapped with 2.
 */
package unnamed;

import java.util.Map;

public final class ThrowHandlerChain1 implements ErrorCallback {
    public static final ThrowHandlerChain1 INSTANCE;

    @Override // unnamed.ErrorCallback
    public final void handle(Object obj, Object obj2) {
        throw ChainUtil.toError(obj);
    }

    static {
        ThrowHandlerChain1 instance = new ThrowHandlerChain1();
        Class cls = ClassRef.class;
        Map chain2 = ChainUtil.chain(cls, new ArgHolder(1));
        ChainUtil.register(ChainUtil.chain(cls, ChainUtil.wrap(chain2, 2)));
        INSTANCE = instance;
    }
}
