/*
 * Appends map entries from an iterator as key=value pairs joined by ", ", and passes each key and
 * value through JsonEncoder.h first. An empty iterator appends nothing. Two entries give
 * h(k1)=h(v1), h(k2)=h(v2), with no brackets around them.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public abstract class MapFormatter {
    public static final void appendEntries(StringBuilder sb, Iterator it, JsonEncoder jsonEncoder) throws IOException {
        if (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            sb.append(JsonEncoder.h(entry.getKey()));
            sb.append((CharSequence) "=");
            sb.append(JsonEncoder.h(entry.getValue()));
            while (it.hasNext()) {
                sb.append((CharSequence) ", ");
                Map.Entry entry2 = (Map.Entry) it.next();
                sb.append(JsonEncoder.h(entry2.getKey()));
                sb.append((CharSequence) "=");
                sb.append(JsonEncoder.h(entry2.getValue()));
            }
        }
    }
}
