/*
 * Helpers for lite message objects: a null-tolerant equality check, a shared TypedFactory created
 * once at class load, and the merging of one message's unknown fields into another's.
 */
package unnamed;

import java.util.Arrays;

public abstract class ProtoUtils {
  public static final TypedFactory cache;

  static {
    // Makes sure ProtoRuntime is initialized before the cache is built.
    int runtimeState = ProtoRuntime.state;
    cache = new TypedFactory(8);
  }

  public static boolean objectsEqual(Object a, Object b) {
    // Identity is checked first, so two nulls are equal. A null a with a non-null b gives false
    // without calling equals.
    return a == b || (a != null && a.equals(b));
  }

  /** Merges the unknown fields of {@code other} into {@code messageLite}. */
  public static void mergeUnknownFields(Object messageLite, Object other) {
    LiteMessage message = (LiteMessage) messageLite;
    UnknownFieldSetLite myFields = message.unknownFields;
    UnknownFieldSetLite otherFields = ((LiteMessage) other).unknownFields;
    UnknownFieldSetLite empty = UnknownFieldSetLite.EMPTY;
    // When other has no unknown fields, nothing changes.
    if (!empty.equals(otherFields)) {
      // An empty set is never appended to. Instead, a new mutable set holding myFields' entries
      // followed by other's replaces it; for example, counts 0 and 3 give a count of 3.
      if (empty.equals(myFields)) {
        int count = myFields.count + otherFields.count;
        int[] tags = Arrays.copyOf(myFields.tags, count);
        System.arraycopy(otherFields.tags, 0, tags, myFields.count, otherFields.count);
        Object[] objects = Arrays.copyOf(myFields.objects, count);
        System.arraycopy(otherFields.objects, 0, objects, myFields.count, otherFields.count);
        myFields = new UnknownFieldSetLite(count, tags, objects, /* isMutable= */ true);
      } else if (!otherFields.equals(empty)) {
        // Appending in place needs a mutable set, so an immutable non-empty set makes this throw.
        if (!myFields.isMutable) {
          throw new UnsupportedOperationException();
        }
        int count = myFields.count + otherFields.count;
        myFields.ensureCapacity(count);
        System.arraycopy(otherFields.tags, 0, myFields.tags, myFields.count, otherFields.count);
        System.arraycopy(otherFields.objects, 0, myFields.objects, myFields.count, otherFields.count);
        myFields.count = count;
      }
    }
    // The set is stored back so that a newly built set takes effect on the message.
    message.unknownFields = myFields;
  }
}
