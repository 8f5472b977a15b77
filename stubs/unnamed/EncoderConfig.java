// Stands for firebase-encoders' shared encoder configuration: holds the default encoder.
package unnamed;

public abstract class EncoderConfig {
    public static final DefaultEncoder defaultEncoder = new DefaultEncoder();
}
