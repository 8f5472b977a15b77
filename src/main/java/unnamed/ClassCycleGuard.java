/*
 * Runs a one-time check when the class is first initialised, then serves as a shared ErrorCallback
 * whose only action is to rethrow what it receives. The check nests five ReflectionHelper.chain
 * calls, each over ConfigBean.class. The innermost chain is seeded with a ClassRefArgs built from
 * 1. Each outer level wraps the previous result with step and the next number, 2 to 5, and
 * validate receives the outermost chain.
 */
package unnamed;

public final class ClassCycleGuard implements ErrorCallback {

    public static final ClassCycleGuard INSTANCE = new ClassCycleGuard();

    static {
        // Evaluation runs inside out, so the deepest chain is built first. Any exception thrown
        // here fails class initialisation, leaving the class and its INSTANCE unusable.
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
                                ),
                                5
                        )
                )
        );
    }

    @Override
    public final void accept(Object throwable, Object parameters) {
        // The parameters argument is ignored, and toThrowable's result is thrown, so this method
        // never returns normally.
        throw ReflectionHelper.toThrowable(throwable);
    }
}
