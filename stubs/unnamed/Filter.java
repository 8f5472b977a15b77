// Stand-in for androidx.emoji2.text.EmojiProcessor.EmojiProcessCallback (beside EmojiMetadata, the emoji it is handed): told each emoji found in a text; false stops the scan.
package unnamed;

public interface Filter {
    boolean onFilter(CharSequence source, int start, int end, EmojiMetadata dest);
}
