/*
 * Provides a singleton encoder whose encode always throws throwMissingEncoder for the value given.
 * The static block builds a tagged descriptor chain with tags 1 to 3 and keeps no result.
 */
package unnamed;

public final class FailingEncoder implements ErrorCallback {
   public static final FailingEncoder INSTANCE = new FailingEncoder();

   static {
      // Builds the tagged field descriptor chain for this encoder.
      TypeAdapterChain.finish(TypeAdapterChain.annotate(ProtoField.class,
            TypeAdapterChain.withTag(TypeAdapterChain.annotate(ProtoField.class,
            TypeAdapterChain.withTag(TypeAdapterChain.annotate(ProtoField.class, new ProtoFieldValue(1)), 2)), 3)));
   }

   @Override
   public void encode(Object value, Object ignore) {
      throw TypeAdapterChain.throwMissingEncoder(value);
   }

}
