// Stands for protobuf-lite's Schema: hashing, equality, initialized check, merge, make-immutable, parse and new instance.
package unnamed;

public interface LiteSchema {
    int a(LiteMessage message);

    boolean b(LiteMessage message, LiteMessage other);

    boolean c(Object message);

    void d(Object message, Object other);

    void e(Object message);

    void f(Object message, byte[] data, int position, int limit, DecoderRegisters registers);

    LiteMessage newInstance();
}
