/*
 * A singleton ErrorCallback whose accept always throws the failure ClassRef.failure builds from
 * the value it receives.
 */
package unnamed;

public final class ThrowingHandlerB implements ErrorCallback {
    public static final ThrowingHandlerB INSTANCE = new ThrowingHandlerB();

    @Override // unnamed.ErrorCallback
    public final void accept(Object value, Object receiver) {
        throw ClassRef.failure(value);
    }

    static {
        // Loading the class registers a ClassRef built by nesting TypeMarker wraps three deep,
        // with indexes 2, 3 and 4, around ArgHolder(1).
        Class<TypeMarker> level1 = TypeMarker.class;
        Class<TypeMarker> level2 = TypeMarker.class;
        Class<TypeMarker> level3 = TypeMarker.class;
        ClassRef.register(ClassRef.wrap(TypeMarker.class, ClassRef.withIndex(ClassRef.wrap(level3,
                ClassRef.withIndex(ClassRef.wrap(level2, ClassRef.withIndex(ClassRef.wrap(level1,
                        new ArgHolder(1)), 2)), 3)), 4)));
    }
}
