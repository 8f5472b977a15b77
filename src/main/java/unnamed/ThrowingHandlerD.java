/*
 * A singleton ErrorCallback whose accept always throws ClassRef.failure for the value.
 */
package unnamed;

public final class ThrowingHandlerD implements ErrorCallback {
    public static final ThrowingHandlerD INSTANCE = new ThrowingHandlerD();

    @Override // unnamed.ErrorCallback
    public final void accept(Object value, Object receiver) {
        throw ClassRef.failure(value);
    }

    static {
        // Loading the class registers TypeMarker wrapped around ArgHolder(1).
        ClassRef.register(ClassRef.wrap(TypeMarker.class, new ArgHolder(1)));
    }
}
