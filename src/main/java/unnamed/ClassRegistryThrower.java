/*
 * Error callback singleton that never completes normally: accept forwards to handle, which throws
 * what ChainUtil.unsupported builds from the target.
 */
package unnamed;

public final class ClassRegistryThrower implements ErrorCallback {
   public static final ClassRegistryThrower INSTANCE = new ClassRegistryThrower();

   static {
      // Runs once at class initialization, after INSTANCE is set, registering six chain calls
      // nested at depths 2 to 6 around ArgHolder(1).
      ChainUtil.register(ChainUtil.chain(ClassRef.class,
              ChainUtil.nest(ChainUtil.chain(ClassRef.class,
              ChainUtil.nest(ChainUtil.chain(ClassRef.class,
              ChainUtil.nest(ChainUtil.chain(ClassRef.class,
              ChainUtil.nest(ChainUtil.chain(ClassRef.class,
              ChainUtil.nest(ChainUtil.chain(ClassRef.class, new ArgHolder(1)), 2)), 3)), 4)), 5)), 6)));
   }

   @Override
   public final void accept(Object target, Object argument) {
      handle(target, argument);
   }

   public final void handle(Object target, Object argument) {
      throw ChainUtil.unsupported(target);
   }
}
