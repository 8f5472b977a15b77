// Stands for the encoder interface: encodes a value into a writer context; the implementers spell its method five ways.
package unnamed;

import java.io.IOException;

public interface PairConsumer {
    default void accept(Object value, Object context) throws IOException {
        encode(value, context);
    }

    default void encode(Object value, Object context) throws IOException {
        handle(value, context);
    }

    default void handle(Object value, Object context) throws IOException {
        fail(value, context);
    }

    default void fail(Object value, Object context) throws IOException {
        reject(value, context);
    }

    default void reject(Object value, Object context) throws IOException {
        throw ChainUtil.unsupported(value);
    }
}
