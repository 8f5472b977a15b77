/*
 * Registers nested class bindings with ReflectionHelper once, when the class loads, and offers a
 * shared ErrorCallback instance whose accept never returns normally.
 */
package unnamed;

public final class ClassBindings implements ErrorCallback {
    public static final ClassBindings INSTANCE = new ClassBindings();

    @Override
    public final void accept(Object handle, Object reason) {
        // The handle is passed on and whatever unsupportedValue returns is thrown, so the reason
        // argument is ignored.
        throw ReflectionHelper.unsupportedValue(handle);
    }

    static {
        Class<ClassRef> cls1 = ClassRef.class;
        Class<ClassRef> cls2 = ClassRef.class;
        Class<ClassRef> cls3 = ClassRef.class;
        Class<ClassRef> cls4 = ClassRef.class;
        Class<ClassRef> cls5 = ClassRef.class;
        ReflectionHelper.register(ReflectionHelper.bind(ClassRef.class,
                ReflectionHelper.withIndex(ReflectionHelper.bind(cls5,
                ReflectionHelper.withIndex(ReflectionHelper.bind(cls4,
                ReflectionHelper.withIndex(ReflectionHelper.bind(cls3,
                ReflectionHelper.withIndex(ReflectionHelper.bind(cls2,
                ReflectionHelper.withIndex(ReflectionHelper.bind(cls1, new ArgHolder(1)), 2)), 3)), 4)), 5)), 6)));
    }
}
