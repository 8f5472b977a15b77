// Stands for firebase-encoders' ObjectEncoderContext under another name; it is Writer.
package unnamed;

public interface MapWriter extends Writer {
}
