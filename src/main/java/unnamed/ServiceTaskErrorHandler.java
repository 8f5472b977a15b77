/*
 * Reports each failed background task twice: to the Android error log with its stack trace, and to
 * Logger2 with a fixed prefix.
 */
package unnamed;

import android.util.Log;

public final class ServiceTaskErrorHandler extends ContextElement implements UncaughtHandlerInterface {
    @Override
    public final void handleFailure(Throwable error) {
        Log.e("VeliusVpnService", "фоновая задача упала", error);
        Logger2 logger2 = Logger2.INSTANCE;
        String message = error.getMessage();
        // Falls back to the throwable's own text when it has no message.
        Logger2.log("Сбой фоновой задачи службы: " + String.valueOf(message != null ? (Object) message : (Object) error));
    }

    public ServiceTaskErrorHandler(Wrapper defaultFilter) {
        super(defaultFilter);
    }
}
