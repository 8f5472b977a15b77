/*
 * Registers, while the class initializes, a three-level MatchChain of ClassRef entries with
 * ChainUtil, wrapped with 3 then 2 around ArgHolder(1). The INSTANCE callback ignores its argument
 * and throws whatever ChainUtil.unexpected builds for the target.
 */
package unnamed;

public final class ClassChainRegistrarC implements ErrorCallback {

    public static final ClassChainRegistrarC INSTANCE = new ClassChainRegistrarC();

    static {
        Class clazz = ClassRef.class;
        MatchChain chain = ChainUtil.chain(
                ClassRef.class,
                ChainUtil.wrap(
                        ChainUtil.chain(
                                clazz,
                                ChainUtil.wrap(
                                        ChainUtil.chain(
                                                clazz,
                                                new ArgHolder(1)
                                        ),
                                        2
                                )
                        ),
                        3
                )
        );
        ChainUtil.register(chain);
    }

    @Override
    public void accept(Object target, Object argument) {
        throw ChainUtil.unexpected(target);
    }

}
