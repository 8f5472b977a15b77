package unnamed;

public final class ThrowingErrorHandler implements ErrorCallback {
    public static final ThrowingErrorHandler INSTANCE = new ThrowingErrorHandler();

    // Registers the binding for BoundType when the class is loaded
    static {
        Bindings.install(Bindings.bind(BoundType.class, new BindingFactory(1)));
    }

    @Override
    public final void fail(Object cause, Object extra) {
        // Every reported failure is rethrown to the caller, and the extra argument is ignored.
        throw Bindings.toThrowable(cause);
    }
}
