/*
 * On class initialisation it validates a three-level chain over ConfigBean.class, seeded with
 * ClassRefArgs(1) and wrapped by step with 2 and 3. The singleton then rethrows every error passed
 * to accept.
 */
package unnamed;

public final class ClassPathGuard implements ErrorCallback {

    public static final ClassPathGuard INSTANCE = new ClassPathGuard();

    static {
        ReflectionHelper.validate(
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
                )
        );
    }

    @Override
    public final void accept(Object throwable, Object parameters) {
        // Only the first argument is used, and the method never returns normally.
        throw ReflectionHelper.toThrowable(throwable);
    }
}
