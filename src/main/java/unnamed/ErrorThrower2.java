/*
 * Gives a shared ErrorCallback whose accept never returns normally, because it throws whatever
 * ChainUtil.unsupported builds from the first argument.
 */
package unnamed;

public final class ErrorThrower2 implements ErrorCallback {

    public static final ErrorThrower2 INSTANCE = new ErrorThrower2();

    static {
        // Runs once at class initialization, after INSTANCE is assigned, resolving a one-level
        // ClassRef chain that holds ArgHolder(1).
        Class<?> canonical = ClassRef.class;
        ChainUtil.resolve(ChainUtil.of(canonical, new ArgHolder(1)));
    }

    @Override
    public final void accept(Object p0, Object p1) {
        throw ChainUtil.unsupported(p0);
    }
}
