/*
 * Holds the cursor state for reading a code-point sequence from an a50 source, keeping the
 * starting source so that reset can return to state 1 at offset zero.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class EmojiSequenceReader {
    public final a50 initialSource;
    public int lastCodePoint;
    public int offset;
    public a50 savedSource;
    public a50 source;
    public int state = 1;

    public EmojiSequenceReader(a50 source) {
        this.initialSource = source;
        this.source = source;
    }

    /**
     * True when field 6 of the source's metadata table is present, meaning its offset is nonzero,
     * and holds a nonzero byte; otherwise true only when the last code point was U+FE0F.
     */
    public final boolean isVariationSelectorNext() {
        TableCursor metadata = this.source.b.getCursor();
        int fieldOffset = metadata.fieldOffset(6);
        if (fieldOffset != 0 && ((ByteBuffer) metadata.buffer).get(fieldOffset + metadata.position) != 0) {
            return true;
        }
        // 65039 is U+FE0F, the emoji presentation selector
        return this.lastCodePoint == 65039;
    }

    public final void reset() {
        this.state = 1;
        this.source = this.initialSource;
        this.offset = 0;
    }
}
