// Stand-in for androidx.biometric.BiometricPrompt.PromptInfo (kind 7 of the merged class the files build it as): the prompt's title and subtitle.
package unnamed;

public class PromptInfo {
    public final CharSequence title;
    public final int kind;
    public final CharSequence subtitle;

    public PromptInfo(CharSequence title, int kind, CharSequence subtitle) {
        this.title = title;
        this.kind = kind;
        this.subtitle = subtitle;
    }
}
