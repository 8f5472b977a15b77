/*
 * Error callback singleton whose handle always throws ChainUtil.unsupported(target); class
 * initialization registers a ClassRef chain nested once at depth 2 around ArgHolder(1).
 */
package unnamed;

public final class SimpleRegistryThrower implements ErrorCallback {
   public static final SimpleRegistryThrower INSTANCE = new SimpleRegistryThrower();

   static {
      ChainUtil.register(ChainUtil.chain(ClassRef.class,
              ChainUtil.nest(ChainUtil.chain(ClassRef.class, new ArgHolder(1)), 2)));
   }

   @Override
   public final void handle(Object target, Object argument) {
      throw ChainUtil.unsupported(target);
   }
}
