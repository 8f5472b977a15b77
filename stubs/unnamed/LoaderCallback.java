// Stand-in for androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback: told once whether the emoji metadata loaded.
package unnamed;

public abstract class LoaderCallback {
    public abstract void onLoaded(EmojiMetadataRepo repo);

    public abstract void onFailed(Throwable throwable);
}
