/*
 * A singleton ErrorCallback whose accept always throws the failure ClassRef.failure builds from
 * the value.
 */
package unnamed;

public final class ThrowingHandlerC implements ErrorCallback {
    public static final ThrowingHandlerC INSTANCE = new ThrowingHandlerC();

    @Override // unnamed.ErrorCallback
    public final void accept(Object value, Object receiver) {
        throw ClassRef.failure(value);
    }

    static {
        // Loading the class registers a ClassRef built by nesting TypeMarker wraps with indexes 4
        // and 5 around ArgHolder(3).
        Class<TypeMarker> level1 = TypeMarker.class;
        Class<TypeMarker> level2 = TypeMarker.class;
        ClassRef.register(ClassRef.wrap(TypeMarker.class, ClassRef.withIndex(ClassRef.wrap(level2,
                ClassRef.withIndex(ClassRef.wrap(level1, new ArgHolder(3)), 4)), 5)));
    }
}
