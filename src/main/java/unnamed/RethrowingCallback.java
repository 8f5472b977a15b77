/*
 * A single error callback whose accept converts its first argument to a throwable and throws it,
 * ignoring the second argument. Its static block registers a nested chain of reflection bindings
 * once, when the class loads.
 */
package unnamed;

public final class RethrowingCallback implements ErrorCallback {
    public static final RethrowingCallback INSTANCE = new RethrowingCallback();

    static {
        Class<ClassRef> cls = ClassRef.class;
        Class<ClassRef> cls2 = ClassRef.class;
        Class<ClassRef> cls3 = ClassRef.class;
        Class<ClassRef> cls4 = ClassRef.class;
        ReflectionHelper.register(ReflectionHelper.bind(ClassRef.class, ReflectionHelper.withIndex(ReflectionHelper.bind(cls4, ReflectionHelper.withIndex(ReflectionHelper.bind(cls3, ReflectionHelper.withIndex(ReflectionHelper.bind(cls2, ReflectionHelper.withIndex(ReflectionHelper.bind(cls, new ClassRefArgs(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void accept(Object first, Object second) {
        throw ReflectionHelper.asThrowable(first);
    }
}
