// Stands for Guava's AbstractTransformFuture.AsyncTransformFuture: takes on the future that the function returns.
package unnamed;

public final class AsyncTransformFuture extends ListenableFutureBase {
    public AsyncTransformFuture(ListenableFuture input, AsyncFunction function) {
        super(input, function);
    }

    @Override
    public Object transform(Object function, Object input) {
        ListenableFuture output = ((AsyncFunction) function).apply(input);
        if (output == null) {
            throw new NullPointerException("AsyncFunction.apply returned null instead of a Future.");
        }
        return output;
    }

    @Override
    public void setResult(Object output) {
        setFuture((ListenableFuture) output);
    }
}
