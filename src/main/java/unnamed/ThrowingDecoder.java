/*
 * Callback whose accept always throws the exception that ReflectionHelper.unsupported builds for
 * the value; loading the class registers a FieldTag map with tag 1.
 */
package unnamed;

public final class ThrowingDecoder implements ErrorCallback {
    public static final ThrowingDecoder INSTANCE = new ThrowingDecoder();

    @Override
    public final void accept(Object value, Object writer) {
        throw ReflectionHelper.unsupported(value);
    }

    static {
        ReflectionHelper.register(ReflectionHelper.annotationMap(FieldTag.class, new FieldTagImpl(1)));
    }
}
