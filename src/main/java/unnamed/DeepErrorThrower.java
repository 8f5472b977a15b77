/*
 * An ErrorCallback singleton. accept always throws the error that ChainUtil.toError builds from
 * its first argument and ignores the second.
 */
package unnamed;

public final class DeepErrorThrower implements ErrorCallback
{
    public static final DeepErrorThrower INSTANCE = new DeepErrorThrower();

    @Override
    public final void accept(Object serviceRef, Object errorCallback)
    {
        throw ChainUtil.toError(serviceRef);
    }

    static
    {
        // Builds a ClassRef chain nested five levels deep and finishes it when the class loads.
        ChainUtil.finish(ChainUtil.chain(ClassRef.class, ChainUtil.nest(ChainUtil.chain(ClassRef.class, ChainUtil.nest(ChainUtil.chain(ClassRef.class, ChainUtil.nest(ChainUtil.chain(ClassRef.class, ChainUtil.nest(ChainUtil.chain(ClassRef.class, new ArgHolder(1)), 2)), 3)), 4)), 5)));
    }
}
