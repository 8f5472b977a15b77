// Stand-in for androidx.emoji2.text.FontRequestEmojiCompatConfig: an emoji configuration whose metadata comes from a downloadable font.
package unnamed;

public final class FontEmojiConfig {
    public final MetadataLoader loader;

    public FontEmojiConfig(MetadataLoader loader) {
        this.loader = loader;
    }
}
