/*
 * Provides a singleton encoder whose encode always throws throwMissingEncoder for the value given.
 * Its static block builds a tagged descriptor chain with tags 1 and 2 and keeps no result.
 */
package unnamed;

public final class BaseThrowingEncoder implements ErrorCallback {
   public static final BaseThrowingEncoder INSTANCE = new BaseThrowingEncoder();

   static {
      // Builds the tagged field descriptor chain for this encoder.
      TypeAdapterChain.finish(TypeAdapterChain.annotate(ProtoField.class,
            TypeAdapterChain.withTag(TypeAdapterChain.annotate(ProtoField.class, new ProtoFieldValue(1)), 2)));
   }

   @Override
   public void encode(Object value, Object ignore) {
      throw TypeAdapterChain.throwMissingEncoder(value);
   }
   
}
