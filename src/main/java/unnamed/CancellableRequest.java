/*
 * Creates a request whose MainThreadHandler wraps a Handler on the main Looper, built with this
 * request and 1. The executor, cancellationSignal and callback fields stay null until assigned,
 * and context is only null-checked through getClass, never stored.
 */
package unnamed;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Cancellable Handler-backed request bridging CancellationSignal and the callback executor. */
public final class CancellableRequest extends AbstractRequest {
  public final MainThreadHandler mainHandler;
  public Executor executor;
  public CancellationSignal cancellationSignal;
  public ResultCallback4 callback;

  public CancellableRequest(Context context) {
    context.getClass();
    Handler handler = new Handler(Looper.getMainLooper());
    mainHandler = new MainThreadHandler(this, handler, 1);
  }
}
