package unnamed;

/**
 * A {@link Delegate} that wraps another {@link Delegate}. Nested
 * {@code UnwrappingDelegate}s are unwrapped, so {@link #delegate}
 * always holds the innermost one.
 */
public final class UnwrappingDelegate implements Delegate {
  public final Delegate delegate;
  public final Callback listener;

  public UnwrappingDelegate(Delegate delegate, Callback listener) {
    this.listener = listener;
    // One level of unwrapping is enough, because every wrapper's delegate was already unwrapped
    // here. The inner wrapper's listener is not kept.
    this.delegate =
        (delegate instanceof UnwrappingDelegate)
            ? ((UnwrappingDelegate) delegate).delegate
            : delegate;
  }
}
