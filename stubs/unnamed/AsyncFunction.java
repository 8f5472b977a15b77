// Stands for Guava's AsyncFunction: turns a value into a future.
package unnamed;

public interface AsyncFunction {
    ListenableFuture apply(Object input);
}
