/*
 * Singleton ErrorCallback whose accept ignores the property and throws whatever
 * ReflectionHelper.wrap returns for the bean.
 */
package unnamed;

public final class BindingValidator implements ErrorCallback {
    public static final BindingValidator INSTANCE = new BindingValidator();

    @Override
    public final void accept(Object bean, Object property) {
        throw ReflectionHelper.wrap(bean);
    }

    static {
        // Runs once at class initialization: registers ConfigBean bound five times, each bind
        // nested in a chain call, with ClassRefArgs(1) innermost and chain values 2 to 5 outward.
        ReflectionHelper.register(ReflectionHelper.bind(ConfigBean.class,
                ReflectionHelper.chain(ReflectionHelper.bind(ConfigBean.class,
                        ReflectionHelper.chain(ReflectionHelper.bind(ConfigBean.class,
                                ReflectionHelper.chain(ReflectionHelper.bind(ConfigBean.class,
                                        ReflectionHelper.chain(ReflectionHelper.bind(ConfigBean.class,
                                                new ClassRefArgs(1)
                                        ), 2)
                                ), 3)
                        ), 4)
                ), 5)
        ));
    }
}
