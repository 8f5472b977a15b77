// Stand-in for the lambda in androidx.biometric.BiometricFragment.onAuthenticationError that reports an error and dismisses the prompt after the message was shown.
package unnamed;

public class DeferredErrorRunnable implements Runnable {
    public final PromptHost host;
    public final int code;
    public final CharSequence message;

    public DeferredErrorRunnable(PromptHost host, int code, CharSequence message) {
        this.host = host;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        host.notifyError(code, message);
    }
}
