/*
 * Singleton holding a ConstantSupplier2 built over a new StoreLoader when the class is
 * initialised.
 */
package unnamed;

public final class SharedStore {
  public static final SharedStore INSTANCE;

  public final ConstantSupplier2 store;

  static {
    INSTANCE = new SharedStore();
  }

  public SharedStore() {
    final StoreLoader loader = new StoreLoader();
    this.store = new ConstantSupplier2(loader);
  }
}
