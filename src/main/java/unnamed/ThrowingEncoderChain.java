/*
 * Provides a singleton encoder whose encode always throws throwMissingEncoder for the value it
 * receives. The static block nests annotate and withTag calls, so the descriptor begun with value
 * 1 is wrapped once for each tag from 2 up to 17. finish is called on the outermost result, and
 * that result is not stored anywhere.
 */
package unnamed;

public final class ThrowingEncoderChain implements ErrorCallback {
   /**
    * Static initialisers run in source order, so INSTANCE exists before the descriptor chain below
    * is built.
    */
   public static final ThrowingEncoderChain INSTANCE = new ThrowingEncoderChain();

   static {
      // Builds the tagged field descriptor chain for this encoder, tags 2 to 17.
      TypeAdapterChain.finish(TypeAdapterChain.annotate(ProtoField.class,
            TypeAdapterChain.withTag(TypeAdapterChain.annotate(ProtoField.class,
            TypeAdapterChain.withTag(TypeAdapterChain.annotate(ProtoField.class,
            TypeAdapterChain.withTag(TypeAdapterChain.annotate(ProtoField.class,
            TypeAdapterChain.withTag(TypeAdapterChain.annotate(ProtoField.class,
            TypeAdapterChain.withTag(TypeAdapterChain.annotate(ProtoField.class,
            TypeAdapterChain.withTag(TypeAdapterChain.annotate(ProtoField.class,
            TypeAdapterChain.withTag(TypeAdapterChain.annotate(ProtoField.class,
            TypeAdapterChain.withTag(TypeAdapterChain.annotate(ProtoField.class,
            TypeAdapterChain.withTag(TypeAdapterChain.annotate(ProtoField.class,
            TypeAdapterChain.withTag(TypeAdapterChain.annotate(ProtoField.class,
            TypeAdapterChain.withTag(TypeAdapterChain.annotate(ProtoField.class,
            TypeAdapterChain.withTag(TypeAdapterChain.annotate(ProtoField.class,
            TypeAdapterChain.withTag(TypeAdapterChain.annotate(ProtoField.class,
            TypeAdapterChain.withTag(TypeAdapterChain.annotate(ProtoField.class,
            TypeAdapterChain.withTag(TypeAdapterChain.annotate(ProtoField.class,
            TypeAdapterChain.withTag(TypeAdapterChain.annotate(ProtoField.class, new ProtoFieldValue(1)), 2)),
            3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)), 12)), 13)), 14)), 15)), 16)), 17)));
   }

   @Override
   public void encode(Object value, Object ignore) {
      // The second argument is never read; the exception depends only on the value passed.
      throw TypeAdapterChain.throwMissingEncoder(value);
   }
}
