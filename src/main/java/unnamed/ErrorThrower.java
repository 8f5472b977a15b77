/*
 * An ErrorCallback singleton whose accept always throws ChainUtil.toError of its first argument.
 * Its static block finishes a three-level ClassRef chain when the class loads.
 */
package unnamed;

public final class ErrorThrower implements ErrorCallback
{
    public static final ErrorThrower INSTANCE = new ErrorThrower();

    @Override
    public final void accept(Object serviceRef, Object errorCallback)
    {
        throw ChainUtil.toError(serviceRef);
    }

    static
    {
        ChainUtil.finish(ChainUtil.chain(ClassRef.class, ChainUtil.nest(ChainUtil.chain(ClassRef.class, ChainUtil.nest(ChainUtil.chain(ClassRef.class, new ArgHolder(1)), 2)), 3)));
    }
}
