/*
 * Reads a big-endian table directory from a mapped buffer to find one tagged table, then searches
 * that table's entries for either of two tags. It returns a TableSource positioned at a
 * little-endian root found there. More than 100 tables, or a missing tag at either level, raises
 * IOException.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;

public abstract class MetadataReader {
    public static TableSource read(MappedByteBuffer mappedByteBuffer) throws IOException {
        // The duplicate shares the bytes but has its own position and order, so the caller's
        // buffer is left unchanged.
        ByteBuffer _byteBuffer = mappedByteBuffer.duplicate();
        _byteBuffer.order(ByteOrder.BIG_ENDIAN);
        int version = _byteBuffer.position();
        // Skips four header bytes, then reads the table count as an unsigned 16-bit value.
        _byteBuffer.position(version + 4);
        int count = _byteBuffer.getShort() & 0xFFFF;
        if (count > 100) {
            throw new IOException("Cannot read metadata.");
        }
        version = _byteBuffer.position();

        // Skips the six bytes after the count, so the position lands on the first 16-byte
        // directory record.
        _byteBuffer.position(version + 6);
        // find the offset of the table with the metadata tag
        long tableOffset = -1;
        for (int i = 0; i < count; i++) {
            // Each record is a tag, four skipped bytes, an unsigned 32-bit offset and four more
            // skipped bytes. tableOffset is reset to -1 unless the tag matches, so -1 after the
            // loop means not found.
            int value = _byteBuffer.getInt();
            version = _byteBuffer.position();
            _byteBuffer.position(version + 4);
            tableOffset = (long) _byteBuffer.getInt() & 0xFFFFFFFFL;
            version = _byteBuffer.position();
            _byteBuffer.position(version + 4);
            if (1835365473 == value) {
                break;
            } else {
                tableOffset = -1;
            }
        }
        if (tableOffset != -1) {
            int position = _byteBuffer.position();
            // Adding (offset - position) to the position moves to the absolute table offset.
            _byteBuffer.position(position + ((int) (tableOffset - position)));
            position = _byteBuffer.position();
            _byteBuffer.position(position + 12);
            // After a 12-byte table header come the entry count and entries of tag, offset
            // relative to the table, and a skipped int.
            long entryCount = (long) _byteBuffer.getInt() & 0xFFFFFFFFL;
            for (int i2 = 0; i2 < entryCount; i2++) {
                int value = _byteBuffer.getInt();
                long entryOffset = (long) _byteBuffer.getInt() & 0xFFFFFFFFL;
                _byteBuffer.getInt();
                if (1164798569 != value && 1701669481 != value) {
                } else {
                    // The absolute position is the table offset plus the entry offset; for
                    // example, a table at 1000 with entry offset 40 gives 1040.
                    int num = (int) (entryOffset + tableOffset);
                    _byteBuffer.position(num);
                    TableSource meta = new TableSource();
                    meta.buffer = _byteBuffer;
                    ByteOrder temp = ByteOrder.LITTLE_ENDIAN;
                    _byteBuffer.order(temp);
                    // The root is this position plus the int read here, and vtableStart is the
                    // root minus the int at the root. For example, reading 12 at 1040 gives root
                    // 1052, and -8 there gives vtableStart 1060.
                    value = _byteBuffer.getInt(_byteBuffer.position());
                    num = _byteBuffer.position() + value;
                    meta.position = num;
                    meta.vtableStart = num - _byteBuffer.getInt(num);
                    meta.vtableSize = ((ByteBuffer) meta.buffer).getShort(meta.vtableStart);
                    return meta;
                }
            }

        }
        throw new IOException("Cannot read metadata.");
    }
}
