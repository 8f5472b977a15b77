/*
 * Writes an object or a long under a FieldKey, returning a Writer; both may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface Writer {
    Writer write(FieldKey deprecatedStringValue, Object value) throws IOException;

    Writer writeLong(FieldKey deprecatedStringValue, long value) throws IOException;
}
