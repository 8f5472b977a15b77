// Stands for androidx.core's FontRequestWorker CallbackWithHandler: hands a font request's result to its callback on the callback's handler.
package unnamed;

import android.os.Handler;

public final class FontReplyHandler {
    public final Consumer2 callback;
    public final Handler handler;

    public FontReplyHandler(Consumer2 callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    public void deliver(StatusResult result) {
        handler.post(() -> callback.accept(result));
    }
}
