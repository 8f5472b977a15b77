/*
 * Registers one nested MatchChain with ChainUtil while the class initializes: five chain levels,
 * each naming ClassRef, wrapped with 5, 4, 3 and 2 from outermost to innermost, with ArgHolder(1)
 * at the core. The INSTANCE callback ignores its argument and throws whatever ChainUtil.unexpected
 * builds for the target.
 */
package unnamed;

public final class ClassChainRegistrarB implements ErrorCallback {

    /**
     * Static initializers run in textual order, so INSTANCE already exists when the chain below is
     * registered.
     */
    public static final ClassChainRegistrarB INSTANCE = new ClassChainRegistrarB();

    static {
        // The local and the outer ClassRef.class literal are the same class, so every level names
        // ClassRef.
        Class clazz = ClassRef.class;
        MatchChain chain = ChainUtil.chain(
                ClassRef.class,
                ChainUtil.wrap(
                        ChainUtil.chain(
                                clazz,
                                ChainUtil.wrap(
                                        ChainUtil.chain(
                                                clazz,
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
                                        ),
                                        4
                                )
                        ),
                        5
                )
        );
        ChainUtil.register(chain);
    }

    /**
     * The argument is never used; the throw happens whatever is passed.
     */
    @Override
    public void accept(Object target, Object argument) {
        throw ChainUtil.unexpected(target);
    }

}
