/*
 * Singleton ErrorCallback whose accept throws the result of wrapping the bean; class
 * initialization registers one ConfigBean binding with ClassRefArgs(1).
 */
package unnamed;

public final class ThrowingHandler2 implements ErrorCallback {
    public static final ThrowingHandler2 INSTANCE = new ThrowingHandler2();

    @Override
    public final void accept(Object bean, Object property) {
        throw ReflectionHelper.wrap(bean);
    }

    static {
        ReflectionHelper.register(ReflectionHelper.bind(ConfigBean.class,
                new ClassRefArgs(1)
        ));
    }
}
