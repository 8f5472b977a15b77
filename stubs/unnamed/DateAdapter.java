// Stands for firebase-encoders' JSON encoder for Date: an RFC 3339 timestamp in UTC.
package unnamed;

import android.util.JsonWriter;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateAdapter implements ErrorCallback {
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

    public DateAdapter() {
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public void encode(Object value, Object context) throws IOException {
        String text;
        synchronized (format) {
            text = format.format((Date) value);
        }
        ((JsonWriter) context).value(text);
    }
}
