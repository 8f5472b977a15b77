// Stands for the encoders' unchecked encoding exception.
package unnamed;

public class EncoderMissingException extends RuntimeException {
    public EncoderMissingException(String message) {
        super(message);
    }
}
