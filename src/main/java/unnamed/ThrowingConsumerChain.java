/*
 * Provides a shared stateless ErrorCallback whose accept always throws the exception built by
 * ReflectionHelper.failure from its first argument. Loading the class also runs a static
 * initializer that registers one nested binding structure with ReflectionHelper. The registration
 * happens once per class load, independent of any accept call.
 */
package unnamed;

public final class ThrowingConsumerChain implements ErrorCallback {
    public static final ThrowingConsumerChain INSTANCE = new ThrowingConsumerChain();

    @Override
    public final void accept(Object obj, Object obj2) {
        // accept never returns normally; the second argument is ignored.
        throw ReflectionHelper.failure(obj);
    }

    // Registers a seven-level nested binding chain when the class loads
    static {
        // The innermost bind gets ClassRefArgs(1). Each wrap adds one level numbered 2 through 7,
        // and register receives only the outermost bind.
        ReflectionHelper.register(
            ReflectionHelper.bind(ClassRef.class,
                ReflectionHelper.wrap(
                    ReflectionHelper.bind(ClassRef.class,
                        ReflectionHelper.wrap(
                            ReflectionHelper.bind(ClassRef.class,
                                ReflectionHelper.wrap(
                                    ReflectionHelper.bind(ClassRef.class,
                                        ReflectionHelper.wrap(
                                            ReflectionHelper.bind(ClassRef.class,
                                                ReflectionHelper.wrap(
                                                    ReflectionHelper.bind(ClassRef.class,
                                                        ReflectionHelper.wrap(
                                                            ReflectionHelper.bind(ClassRef.class, new ClassRefArgs(1)),
                                                            2)),
                                                    3)),
                                            4)),
                                    5)),
                            6)),
                    7)));
    }
}
