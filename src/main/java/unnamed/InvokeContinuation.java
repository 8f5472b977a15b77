/*
 * Holds the suspended state of BundleHolder.invokeSuspending: two strings, the last result and the
 * step label. Resuming stores the result, sets label's sign bit and re-enters that method with
 * null arguments and this object.
 */
package unnamed;

public final class InvokeContinuation extends ContinuationImpl {
    public Object value;
    public int label;
    public String L$0;
    public String L$1;
    public final BundleHolder this$0;

    public InvokeContinuation(BundleHolder bundleHolder, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = bundleHolder;
    }

    @Override
    public final Object invokeSuspend(Object result) throws InvocationException {
        this.value = result;
        this.label |= Integer.MIN_VALUE;
        return BundleHolder.invokeSuspending(this.this$0, null, null, null, this);
    }
}
