// Stands for firebase-encoders' EncoderConfig: registers an encoder for a type.
package unnamed;

public interface AdapterBuilder {
    AdapterBuilder registerAdapter(Class type, ErrorCallback encoder);
}
