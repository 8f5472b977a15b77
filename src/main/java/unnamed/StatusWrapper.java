package unnamed;

/**
 * Never active, and always returns the snapshot it was built with.
 */
public final class StatusWrapper implements Stateful {
   public final ResultValue snapshot;

   public StatusWrapper(ResultValue resultValue) {
      this.snapshot = resultValue;
   }

   @Override
   public final boolean isActive() {
      return false;
   }

   @Override
   public final ResultValue getSnapshot() {
      return this.snapshot;
   }
}
