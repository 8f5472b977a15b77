package unnamed;

public final class ThrowingEncoder implements ThrowingBiConsumer {
    public static final ThrowingEncoder INSTANCE = new ThrowingEncoder();

    /**
     * Always throws the exception built by ReflectionHelper.unsupported for value.
     */
    @Override
    public final void accept(Object value, Object writer) {
        throw ReflectionHelper.unsupported(value);
    }

    static {
        ReflectionHelper.register(ReflectionHelper.annotationMap(FieldTag.class, new FieldTagImpl(1)));
    }
}
