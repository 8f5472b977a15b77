// Stand-in for androidx.profileinstaller.ProfileInstaller: looks for the baseline profile asset and reports the result.
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.concurrent.Executor;

public final class ProfileWriter {
    public static final int RESULT_NOT_WRITABLE = 4;
    public static final int RESULT_BASELINE_PROFILE_NOT_FOUND = 6;

    public interface DiagnosticsCallback {
        void onResultReceived(int code, Object data);
    }

    public static final DiagnosticsCallback defaultCallback = (code, data) -> Log.d("ProfileInstaller", "result " + code);

    private ProfileWriter() {
    }

    /**
     * The force argument is ignored and nothing is ever written: a readable asset gives
     * RESULT_NOT_WRITABLE, and any failure to open it gives RESULT_BASELINE_PROFILE_NOT_FOUND.
     */
    public static void write(Context context, Executor executor, DiagnosticsCallback callback, boolean force) {
        int result;
        try (InputStream in = context.getAssets().open("dexopt/baseline.prof")) {
            // The stand-in cannot reach the runtime's profile folder.
            result = RESULT_NOT_WRITABLE;
        } catch (Exception e) {
            result = RESULT_BASELINE_PROFILE_NOT_FOUND;
        }
        int code = result;
        executor.execute(() -> callback.onResultReceived(code, null));
    }
}
