// Stand-in for the FlatBuffers Table under emoji2's MetadataList: a table in a byte buffer, read through its vtable.
package unnamed;

import java.nio.ByteBuffer;

public class TableSource {
    public ByteBuffer buffer;
    public int position;
    public int vtableStart;
    public int vtableSize;

    /** The offset of a field from the table's start, or 0 when the table lacks it. */
    public int fieldOffset(int vtableOffset) {
        return vtableOffset < vtableSize ? buffer.getShort(vtableStart + vtableOffset) : 0;
    }
}
