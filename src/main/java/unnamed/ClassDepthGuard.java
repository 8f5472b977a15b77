/*
 * Follows the same pattern at four levels. Class initialisation validates a chain over
 * ConfigBean.class seeded with ClassRefArgs(1) and wrapped by step with 2, 3 and 4. The shared
 * instance then rethrows whatever it is handed.
 */
package unnamed;

public final class ClassDepthGuard implements ErrorCallback {

    public static final ClassDepthGuard INSTANCE = new ClassDepthGuard();

    static {
        // The innermost chain is built first, and a failure here leaves the class unusable.
        ReflectionHelper.validate(
                ReflectionHelper.chain(
                        ConfigBean.class,
                        ReflectionHelper.step(
                                ReflectionHelper.chain(
                                        ConfigBean.class,
                                        ReflectionHelper.step(
                                                ReflectionHelper.chain(
                                                        ConfigBean.class,
                                                        ReflectionHelper.step(
                                                                ReflectionHelper.chain(
                                                                        ConfigBean.class,
                                                                        new ClassRefArgs(1)
                                                                ),
                                                                2
                                                        )
                                                ),
                                                3
                                        )
                                ),
                                4
                        )
                )
        );
    }

    @Override
    public final void accept(Object throwable, Object parameters) {
        // Ignores parameters and always exits by throwing the converted value.
        throw ReflectionHelper.toThrowable(throwable);
    }


}
