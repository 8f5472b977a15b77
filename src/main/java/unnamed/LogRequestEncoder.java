/*
 * Encodes a log batch by writing its list of requests under the single field key "logRequest". The
 * batch must be a LogBatchImpl and the context a ValueWriterContext, or the casts throw.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public final class LogRequestEncoder implements ErrorCallback {
    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
    public static final FieldKey logRequestKey = FieldKey.of("logRequest");

    @Override
    public final void encode(Object object, Object context) throws IOException {
        LogBatch batch = (LogBatch) object;
        ValueWriterContext writer = (ValueWriterContext) context;
        ArrayList requests = ((LogBatchImpl) batch).requests;
        writer.write(LogRequestEncoder.logRequestKey, requests);
    }
}
