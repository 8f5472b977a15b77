// Stand-in for androidx.emoji2.text.EmojiCompat.MetadataRepoLoader: loads the emoji metadata and reports to the callback.
package unnamed;

public interface MetadataLoader {
    void load(LoaderCallback callback);
}
