/*
 * Provides a singleton encoder whose encode always throws throwMissingEncoder for the value given.
 * The static block builds the same tag 1 to 3 descriptor chain as FailingEncoder and keeps no
 * result.
 */
package unnamed;

public final class ThrowingEncoder implements ErrorCallback {
   public static final ThrowingEncoder INSTANCE = new ThrowingEncoder();

   static {
      // Builds the tagged field descriptor chain for this encoder.
      TypeAdapterChain.finish(TypeAdapterChain.annotate(ProtoField.class,
            TypeAdapterChain.withTag(TypeAdapterChain.annotate(ProtoField.class,
            TypeAdapterChain.withTag(TypeAdapterChain.annotate(ProtoField.class, new ProtoFieldValue(1)), 2)), 3)));
   }

   @Override
   public void encode(Object whatToEncode, Object ignore) {
      throw TypeAdapterChain.throwMissingEncoder(whatToEncode);
   }
}
