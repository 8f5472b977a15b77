/*
 * Provides an immutable holder that always reports inactive and returns the node it was
 * constructed with.
 */
package unnamed;

public final class StatusWrapper implements Stateful {
   public final LockFreeNode snapshot;

   public StatusWrapper(LockFreeNode resultValue) {
      this.snapshot = resultValue;
   }

   @Override
   public final boolean isActive() {
      return false;
   }

   @Override
   public final LockFreeNode getSnapshot() {
      return this.snapshot;
   }
}
