/*
 * Provides five shared encoders that differ only by kind. Kind 0 and the default throw
 * EncoderMissingException naming the value's class. Kinds 1 and 2 accept only null. Kind 3 writes
 * a map entry's key and value to a MapWriter under the fixed key and value descriptors.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public final class TypeSwitchEncoder implements ErrorCallback {
   public final int kind;
   public static final TypeSwitchEncoder unsupportedEncoder = new TypeSwitchEncoder(0);
   public static final TypeSwitchEncoder optionalEncoder = new TypeSwitchEncoder(1);
   public static final TypeSwitchEncoder requiredEncoder = new TypeSwitchEncoder(2);
   public static final TypeSwitchEncoder mapEntryEncoder = new TypeSwitchEncoder(3);
   public static final TypeSwitchEncoder fallbackEncoder = new TypeSwitchEncoder(4);

   public TypeSwitchEncoder(int kind) {
      this.kind = kind;
   }

   @Override
   public void encode(Object what, Object ctx) throws IOException {
      switch (kind) {
         case 0:
            {
               DefaultEncoder defaultEncoder = EncoderConfig.defaultEncoder;
               // A null value throws NullPointerException from getClass before the message is
               // built.
               throw new EncoderMissingException("Couldn't find encoder for type " + what.getClass().getCanonicalName());
            }
         case 1:
            if (what != null) {
               // Null is a no-op; any non-null value fails through ExceptionThrower.fail.
               ExceptionThrower.fail();
            }

            return;

         case 2:
            if (what != null) {
               ExceptionThrower.fail();
            }

            return;

         case 3:
            {
               MapWriter writer = (MapWriter) ctx;
               Map.Entry entry = (Map.Entry) what;
               // The key is written before the value, each under its own descriptor; ctx must be a
               // MapWriter and what a Map.Entry.
               writer.write(MapEntryDescriptors.keyField, entry.getKey());
               writer.write(MapEntryDescriptors.valueField, entry.getValue());
               return;
            }
         default:
            // String.valueOf makes a null canonical name, as for an anonymous class, print as
            // "null" instead of throwing inside concat.
            throw new EncoderMissingException("Couldn't find encoder for type ".concat(String.valueOf(what.getClass().getCanonicalName())));
      }
   }
}
