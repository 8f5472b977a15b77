/*
 * Yields each byte of a ByteString (kind 0) or a ByteSequence (kind 1) as a boxed Byte, from index
 * 0 up to the size captured at construction. hasNext and next both compare position with that
 * fixed size, and remove always throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;

// Byte iterator: kind 0 walks a ByteString, kind 1 a ByteSequence.
public final class ByteSourceIterator implements Iterator {
    public final int kind;
    public final Object source;
    public int position;
    public final int size;
    public ByteSourceIterator(ByteString byteString) {
        this.kind = 0;
        this.source = byteString;
        this.position = 0;
        // The size is read once here, so hasNext and next never ask the source for it again.
        this.size = byteString.size();
    }
    public ByteSourceIterator(ByteSequence byteSequence) {
        this.kind = 1;
        this.source = byteSequence;
        this.position = 0;
        this.size = byteSequence.size();
    }
    @Override
    public final boolean hasNext() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                return this.position < this.size;
            default:
                return this.position < this.size;
        }
    }
    @Override
    public final Object next() {
        int kind = this.kind;
        Object source = this.source;
        int size = this.size;
        switch (kind) {
            case 0:
                {
                    int pos = this.position;
                    // Position advances before the read, so a source of 3 bytes yields indexes 0,
                    // 1 and 2, and then position 3 fails this test.
                    if (pos < size) {
                        this.position = pos + 1;
                        ByteString string = (ByteString) source;
                        return Byte.valueOf(string.byteAt(pos));
                    }
                    // Exhaustion is handed to IterationErrors.noMoreElements; the null below is
                    // returned only if that call returns normally.
                    IterationErrors.noMoreElements();
                    return null;
                }
            default:
                {
                    int pos = this.position;
                    if (pos < size) {
                        this.position = pos + 1;
                        ByteSequence seq = (ByteSequence) source;
                        return Byte.valueOf(seq.byteAt(pos));
                    }
                    IterationErrors.noMoreElements();
                    return null;
                }
        }
    }
    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }
}
