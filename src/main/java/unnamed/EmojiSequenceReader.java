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

    public final boolean isVariationSelectorNext() {
        y20 metadata = this.source.b.b();
        int fieldOffset = metadata.a(6);
        if (fieldOffset != 0 && ((ByteBuffer) metadata.f).get(fieldOffset + metadata.c) != 0) {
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
