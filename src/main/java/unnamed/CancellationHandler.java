/*
 * Adapts a cancellation callback to one of three handles, chosen by kind: a ScheduledFuture to
 * cancel, a Disposable to release, or another Callback to forward to. invoke casts its argument to
 * Throwable, runs onCancel and returns the unit instance. toString names the variant.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

// Обработчик отмены. По kind:
// 0 — при ошибке отменяет ScheduledFuture (без прерывания выполняющейся задачи);
// 1 — освобождает Disposable;
// иначе — передаёт причину во вложенный Callback.
public final class CancellationHandler implements Callback {

    public final int kind;
    public final Object handle;

    public CancellationHandler(int kind, Object handle) {
        this.kind = kind;
        this.handle = handle;
    }

    public final void onCancel(Throwable cause) {
        switch (this.kind) {
            case 0:
                ScheduledFuture future = (ScheduledFuture) this.handle;
                if (cause != null) {
                    // false lets a running task finish; with a null cause the future is left
                    // alone, while kinds 1 and 2 act regardless of cause.
                    future.cancel(false);
                }
                return;
            case 1:
                ((Disposable) this.handle).dispose();
                return;
            default:
                ((Callback) this.handle).invoke(cause);
        }
    }

    @Override
    public final Object invoke(Object o) {
        switch (this.kind) {
            case 0:
                onCancel((Throwable) o);
                return KotlinUnit.INSTANCE;
            case 1:
                onCancel((Throwable) o);
                return KotlinUnit.INSTANCE;
            default:
                onCancel((Throwable) o);
                return KotlinUnit.INSTANCE;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "CancelFutureOnCancel[" + (ScheduledFuture) this.handle + ']';
            case 1:
                return "DisposeOnCancel[" + (Disposable) this.handle + ']';
            default:
                // Shows the inner callback by its simple class name plus this handler's identity
                // hex, not the callback's own string.
                return "InvokeOnCancel[" + ((Callback) this.handle).getClass().getSimpleName()
                        + '@' + IdentityUtils.hexAddress(this) + ']';
        }
    }
}
