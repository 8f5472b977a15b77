/*
 * Singleton ErrorCallback whose accept ignores its second argument and throws whatever
 * Util.asError returns for the first. Loading the class registers a binding chain through Util.
 */
package unnamed;

public final class ErrorSink implements ErrorCallback {
    public static final ErrorSink INSTANCE = new ErrorSink();

    static {
        Class<ClassRef> refClass = ClassRef.class;
        Class<ClassRef> refClass2 = ClassRef.class;
        Util.register(Util.bind(ClassRef.class, Util.withIndex(Util.bind(refClass2, Util.withIndex(Util.bind(refClass, new ArgHolder(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object obj, Object second) {
        handle(obj, second);
    }

    public final void handle(Object obj, Object second) {
        throw Util.asError(obj);
    }
}
