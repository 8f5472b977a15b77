/*
 * Reads one entry of an emoji metadata table encoded as relative offsets in a ByteBuffer.
 * getCursor positions a per-thread TableCursor on entry index of the repository's metadata vector,
 * and getCodepoint and toString read fields through it. Each getCursor call moves the same
 * per-thread cursor, so a returned cursor holds only until the next call on that thread. A field
 * offset of 0 means the field is absent, and it reads as 0.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class EmojiMetadata {
    public static final ThreadLocal<TableCursor> threadLocalCursor = new ThreadLocal<>();
    public volatile int cachedOffset = 0;
    public final EmojiMetadataRepo table;
    public final int index;

    public EmojiMetadata(EmojiMetadataRepo actionHolder, int i) {
        this.table = actionHolder;
        this.index = i;
    }

    public final int getCodepoint(int i) {
        TableCursor cursor = getCursor();
        int fieldOffset = cursor.fieldOffset(16);
        if (fieldOffset != 0) {
            ByteBuffer byteBuffer = (ByteBuffer) cursor.buffer;
            int i2 = cursor.position + fieldOffset;
            // The field stores an offset, relative to itself, to a vector whose elements start 4
            // bytes after its length word. E.g. field at 100 holding 20: length at 120, element 2
            // at 100+20+4+8 = 132.
            return byteBuffer.getInt((i * 4) + byteBuffer.getInt(i2) + i2 + 4);
        }
        return 0;
    }

    // Points the thread's cursor at the entry with this index in the metadata list.
    public final TableCursor getCursor() {
        ThreadLocal<TableCursor> threadLocal = threadLocalCursor;
        TableCursor tableCursor = threadLocal.get();
        // Each thread gets one cursor, created on first use and reused after that.
        if (tableCursor == null) {
            tableCursor = new TableCursor();
            threadLocal.set(tableCursor);
        }
        TableSource source = this.table.metadata;
        int vectorField = source.fieldOffset(6);
        if (vectorField != 0) {
            int fieldPosition = vectorField + source.position;
            // Each hop adds the stored relative offset to the position it was read from; the +4
            // skips the vector's length word.
            int vectorStart = ((ByteBuffer) source.buffer).getInt(fieldPosition) + fieldPosition + 4;
            int elementPosition = this.index * 4 + vectorStart;
            // Each vector slot holds an offset relative to the slot itself, pointing at the
            // entry's table.
            int tablePosition = ((ByteBuffer) source.buffer).getInt(elementPosition) + elementPosition;
            ByteBuffer buffer = (ByteBuffer) source.buffer;
            tableCursor.buffer = buffer;
            if (buffer != null) {
                tableCursor.position = tablePosition;
                // Subtracting the table's first int gives its vtable start; the vtable's first
                // short is kept as vtableSize for later field lookups.
                int vtableStart = tableCursor.vtableStart = tablePosition - buffer.getInt(tablePosition);
                tableCursor.vtableSize = ((ByteBuffer) tableCursor.buffer).getShort(vtableStart);
                return tableCursor;
            }
            // A null buffer resets the cursor to zeros; if field 6 is absent, the cursor keeps
            // whatever position it last had.
            tableCursor.position = 0;
            tableCursor.vtableStart = 0;
            tableCursor.vtableSize = 0;
        }
        return tableCursor;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Object.toString supplies the class name and identity hash, and the entry's fields
        // follow.
        sb.append(super.toString());
        sb.append(", id:");
        TableCursor cursor = getCursor();
        int fieldOffset = cursor.fieldOffset(4);
        sb.append(Integer.toHexString(fieldOffset != 0 ? ((ByteBuffer) cursor.buffer).getInt(fieldOffset + cursor.position) : 0));
        sb.append(", codepoints:");
        TableCursor cursor2 = getCursor();
        int fieldOffset2 = cursor2.fieldOffset(16);
        int i = fieldOffset2 + cursor2.position;
        // Follows the codepoint field's relative offset to the vector's length word, which bounds
        // the loop; 0 when the field is absent.
        int i2 = fieldOffset2 != 0 ? ((ByteBuffer) cursor2.buffer).getInt(i + ((ByteBuffer) cursor2.buffer).getInt(i)) : 0;
        for (int i3 = 0; i3 < i2; i3++) {
            sb.append(Integer.toHexString(getCodepoint(i3)));
            sb.append(" ");
        }
        return sb.toString();
    }
}
