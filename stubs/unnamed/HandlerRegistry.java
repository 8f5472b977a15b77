// Stands for the encoders library's EncoderConfig: registers the encoder of a type, and gives itself back.
package unnamed;

public interface HandlerRegistry {
    HandlerRegistry registerHandler(Class type, ThrowingBiConsumer handler);
}
