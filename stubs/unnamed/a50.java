// Stand-in for emoji2's MetadataRepo.Node (obfuscated a50): one node of the emoji code point trie, with its children and the emoji that ends here.
package unnamed;

import android.util.SparseArray;

public final class a50 {
    public final SparseArray<a50> a = new SparseArray<>(1);
    public EmojiMetadata b;
}
