// Stand-in for androidx.emoji2.text.MetadataRepo: the emoji font's typeface with the metadata table read from the font file.
package unnamed;

import android.graphics.Typeface;

public final class EmojiMetadataRepo {
    public final Typeface typeface;
    public final TableSource metadata;

    public EmojiMetadataRepo(Typeface typeface, TableSource metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }
}
