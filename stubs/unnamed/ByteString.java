// Stands for the second byte-string kind whose bytes ByteSourceIterator walks.
package unnamed;

public abstract class ByteString extends ByteSequence {
}
