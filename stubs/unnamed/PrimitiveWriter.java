// Stands for firebase-encoders' JSON value encoders for String (kind 0) and Boolean (kind 1).
package unnamed;

import android.util.JsonWriter;

import java.io.IOException;

public final class PrimitiveWriter implements ErrorCallback {
    public static final PrimitiveWriter STRING_WRITER = new PrimitiveWriter(0);
    public static final PrimitiveWriter BOOLEAN_WRITER = new PrimitiveWriter(1);
    public final int kind;

    public PrimitiveWriter(int kind) {
        this.kind = kind;
    }

    @Override
    public void encode(Object value, Object context) throws IOException {
        // Writes straight to a JsonWriter, while the library's encoders get a ValueEncoderContext.
        if (kind == 0) {
            ((JsonWriter) context).value((String) value);
        } else {
            ((JsonWriter) context).value((Boolean) value);
        }
    }
}
