// Stand-in for androidx.biometric.BiometricErrorData: an authentication error's code and message.
package unnamed;

public class AuthResult {
    public final int code;
    public final CharSequence message;

    public AuthResult(int code, CharSequence message) {
        this.code = code;
        this.message = message;
    }
}
