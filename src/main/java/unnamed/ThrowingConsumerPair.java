/*
 * Provides a shared stateless ErrorCallback whose accept always throws
 * ReflectionHelper.failure(obj), ignoring its second argument. The static initializer registers
 * one nested binding with ReflectionHelper when the class loads.
 */
package unnamed;

public final class ThrowingConsumerPair implements ErrorCallback {
    public static final ThrowingConsumerPair INSTANCE = new ThrowingConsumerPair();

    @Override
    public final void accept(Object obj, Object obj2) {
        throw ReflectionHelper.failure(obj);
    }

    // Registers a four-level nested binding chain when the class loads
    static {
        // Wrap levels run from 2 to 4 around an innermost bind of ClassRefArgs(1).
        ReflectionHelper.register(
            ReflectionHelper.bind(ClassRef.class,
                ReflectionHelper.wrap(
                    ReflectionHelper.bind(ClassRef.class,
                        ReflectionHelper.wrap(
                            ReflectionHelper.bind(ClassRef.class,
                                ReflectionHelper.wrap(
                                    ReflectionHelper.bind(ClassRef.class, new ClassRefArgs(1)),
                                    2)),
                            3)),
                    4)));
    }
}
