// Stands for datatransport's event store constants (the payload text encoding).
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class DbConstants {
    public static final Charset defaultEncoding = StandardCharsets.UTF_8;

    private DbConstants() {
    }
}
