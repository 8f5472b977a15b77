/*
 * Treats a window of a shared byte array as a ByteSequence, running from offset for length bytes.
 * Reads, sub-slices, copies and hashes all turn a slice-relative position into an array position
 * by adding offset. The constructor checks the window once through ByteSequence.checkRange, and
 * slice checks again against this slice's length. A non-empty sub-slice is a new window on the
 * same array, so no bytes are copied. equalsRange compares bytes directly only against a
 * ByteArraySequence or another ByteArraySlice; any other sequence type is asked to do the
 * comparison in reverse.
 */
package unnamed;

public final class ByteArraySlice extends ByteSequence
{
    /**
     * Backing array, held by reference, so later writes to it show through this slice.
     */
    public final byte[] ByteArray;
    public final int offset;
    public final int length;

    public ByteArraySlice( byte[] bytes, int offset, int length )
    {
        // The window must fit inside the array, which is checked before any field is set.
        ByteSequence.checkRange( offset, offset + length, bytes.length );
        this.ByteArray = bytes;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final byte byteAt( int index )
    {
        // The index is relative to the slice start: with offset 10, byteAt(0) reads ByteArray[10].
        return ByteArray[offset + index];
    }

    @Override
    public final int size()
    {
        return length;
    }

    @Override
    public final ByteSequence slice( int begin, int end )
    {
        // The range is checked against this slice's length, not the array's, and the returned
        // value becomes the new slice's length.
        int sliceLength = ByteSequence.checkRange( begin, end, length );
        if ( sliceLength == 0 )
        {
            // An empty range gives the shared EMPTY instance instead of a zero-length window.
            return ByteSequence.EMPTY;
        }
        // Offsets stack: a slice at offset 10 sliced from begin 5 starts at array index 15.
        int start = offset + begin;
        return new ByteArraySlice( ByteArray, start, sliceLength );
    }

    @Override
    public final void copyTo( byte[] destination, int count )
    {
        int offset = this.offset;
        // Copies the first count bytes of the slice into destination, starting at its index 0.
        System.arraycopy( this.ByteArray, offset, destination, 0, count );
    }

    @Override
    public final boolean equalsRange( ByteSequence other )
    {
        boolean isArray = other instanceof ByteArraySequence;
        if ( !isArray && !( other instanceof ByteArraySlice ) )
        {
            // Hands the comparison to the other type's own equalsRange, with this slice as its
            // argument.
            return other.equalsRange( this );
        }
        int otherSize = other.size();
        int length = this.length;
        // Only other's first length bytes are compared, so this slice must not be longer than
        // other.
        if ( length > otherSize )
        {
            int capacity = String.valueOf( length ).length() + 18 + String.valueOf( length ).length();
            String message = new StringBuilder( capacity ).append( "Length too large: " ).append( length ).append( length ).toString();
            throw new IllegalArgumentException( message );
        }
        if ( length > other.size() )
        {
            int size = other.size();
            int capacity = String.valueOf( length ).length() + 27 + String.valueOf( size ).length();
            String message = new StringBuilder( capacity ).append( "Ran off end of other: 0, " ).append( length ).append( ", " ).append( size )
                    .toString();
            throw new IllegalArgumentException( message );
        }
        byte[] bytes = this.ByteArray;
        int offset = this.offset;
        if ( isArray )
        {
            // A ByteArraySequence is compared from its index 0; a slice is compared from its own
            // offset.
            return ByteSequence.bytesEqual( bytes, offset, ( (ByteArraySequence) other ).bytes, 0, length );
        }
        if ( other instanceof ByteArraySlice )
        {
            ByteArraySlice slice = (ByteArraySlice) other;
            return ByteSequence.bytesEqual( bytes, offset, slice.ByteArray, slice.offset, length );
        }
        return other.slice( 0, length ).equals( slice( offset, length + offset ) );
    }

    @Override
    public final int hashCode( int h, int count )
    {
        // Folds count bytes from the slice start into the running hash h.
        return ByteHashing.hashRange( h, this.ByteArray, this.offset, count );
    }
}
