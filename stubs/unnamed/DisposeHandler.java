// Stands for kotlinx.coroutines.DisposeOnCompletion: disposes a handle when the job completes (kind 0).
package unnamed;

public final class DisposeHandler extends JobCallback {
    public final int kind;
    public final Disposable handle;

    public DisposeHandler(int kind, Disposable handle) {
        this.kind = kind;
        this.handle = handle;
    }

    @Override
    public void onCompletion(Throwable cause) {
        handle.dispose();
    }

    @Override
    public Object invoke(Object cause) {
        onCompletion((Throwable) cause);
        return null;
    }
}
