// Stand-in for androidx.emoji2.text.EmojiCompat: no emoji font is bundled, so it never loads (state 3, default) and text passes through; the platform draws emoji itself.
package unnamed;

public class TextProcessor {
    public static final int LOAD_STATE_LOADING = 0, LOAD_STATE_SUCCEEDED = 1, LOAD_STATE_FAILED = 2, LOAD_STATE_DEFAULT = 3;
    private static final TextProcessor INSTANCE = new TextProcessor();

    public static TextProcessor get() {
        return INSTANCE;
    }

    public int getLoadState() {
        return LOAD_STATE_DEFAULT;
    }

    public CharSequence process(CharSequence text, int start, int end) {
        return text;
    }
}
