// Stands for Guava's AbstractTransformFuture.TransformFuture: completes with the function's value.
package unnamed;

public final class ChainedDeferred extends ListenableFutureBase {
    public ChainedDeferred(ListenableFuture input, Function function) {
        super(input, function);
    }

    @Override
    public Object transform(Object function, Object input) {
        return ((Function) function).apply(input);
    }

    @Override
    public void setResult(Object output) {
        set(output);
    }
}
