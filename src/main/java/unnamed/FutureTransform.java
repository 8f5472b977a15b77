/*
 * Asynchronous step whose behaviour depends on mode. Mode 0 makes sure the fetcher's service
 * connection exists, then chains a mode-2 step for the task, or yields 0 when there is no task.
 * Mode 2 sends the task's request over a binder call with transaction code 3 and returns the
 * integer status it reads back. Mode 1 turns any failure into EventData, reports it to a
 * FailureSink, and returns it as a failed future.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.CancellationException;

public final class FutureTransform implements AsyncFunction {
  public final int mode;
  public final Object arg;

  public FutureTransform(int mode, Object arg) {
      this.mode = mode;
      this.arg = arg;
  }

  @Override
  public ListenableFuture apply(Object object) {
    switch (mode) {
      case 0:
        FileFetcher fetcher = (FileFetcher) arg;
        DownloadTask task = (DownloadTask) object;
        ListenableFuture resultFuture;
        if (task != null) {
          AutoUnbindHandler handler = fetcher.serviceHandler;
          handler.ensureConnected();
          // The identity mapping runs on the direct executor, while the mode-2 binder call runs on
          // the handler's own executor.
          resultFuture =
              Futures.transformAsync(
                  Futures.transform(Deferred.from(handler.getService()), IdentityMapper.IDENTITY,
                          DirectExecutor.INSTANCE),
                  new FutureTransform(2, task),
                  handler.executor);
        } else {
          // A null task never touches the service and succeeds with status 0.
          resultFuture = Futures.immediateFuture(0);
        }
        return resultFuture;

      case 1:
        Throwable throwable = (Throwable) object;
        EventData eventData;
        // An EventData passes through unchanged, a ServiceException keeps its error code,
        // cancellation maps to code 7 and anything else to 0; a null message becomes an empty
        // string.
        if (throwable instanceof EventData) {
          eventData = (EventData) throwable;
        } else if (throwable instanceof ServiceException) {
          ServiceException exception = (ServiceException) throwable;
          int error = exception.errorCode;
          exception.describe();
          eventData = new EventData(exception, error);
        } else if (throwable instanceof CancellationException) {
          String message =
              throwable.getMessage() != null ? throwable.getMessage() : "";
          eventData = new EventData(7, message, throwable);
        } else {
          String errorMessage =
              throwable.getMessage() != null ? throwable.getMessage() : "";
          eventData = new EventData(0, errorMessage, throwable);
        }
        ((FailureSink) arg).reportFailure(eventData);
        return Futures.immediateFailedFuture(eventData);

      default:
        DownloadTask task2 = (DownloadTask) arg;
        Input service = (Input) object;
        ListenableFuture statusFuture;
        try {
          FeatureRequest request = task2.buildRequest();
          BinderProxyBase proxy = (FeatureServiceProxy) service;
          Parcel data = proxy.obtainData();
          // Writing 1 before the request marks a non-null parcelable, following the AIDL parcel
          // convention.
          data.writeInt(1);
          request.writeToParcel(data, 0);
          Parcel reply = proxy.transact(data, 3);
          int status = reply.readInt();
          // The reply is recycled only after its status int has been read.
          reply.recycle();
          statusFuture = Futures.immediateFuture(status);
        } catch (RemoteException e) {
          Log.e("em1",
              "AiCore service failed to get feature status for ".concat(task2.featureName), e);
          String errorMessage = "AiCore service failed to get feature status for ".concat(task2.featureName);
          statusFuture = Futures.immediateFailedFuture(
                  new ServiceException(3, 6, errorMessage, e, null));
        }
        return statusFuture;
    }
  }
}
