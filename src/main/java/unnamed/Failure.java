/*
 * Serializable value holding a Throwable; two instances are equal when their throwables match by
 * Kotlin's areEqual, and hash and text come from the throwable.
 */
package unnamed;

import java.io.Serializable;

public final class Failure implements Serializable {
   public final Throwable throwable;

   public Failure(Throwable throwable) {
      super();
      this.throwable = throwable;
   }

   @Override
   public boolean equals(Object other) {
      return other instanceof Failure && kotlin.jvm.internal.Intrinsics.areEqual(this.throwable, ((Failure)other).throwable);
   }

   @Override
   public int hashCode() {
      return this.throwable.hashCode();
   }

   @Override
   public String toString() {
      return "Failure(" + this.throwable + ')';
   }
}
