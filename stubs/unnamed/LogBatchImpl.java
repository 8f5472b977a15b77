// Stands for datatransport-cct's BatchedLogRequest value class: the batch's log requests.
package unnamed;

import java.util.ArrayList;

public final class LogBatchImpl extends LogBatch {
    public final ArrayList requests;

    public LogBatchImpl(ArrayList requests) {
        this.requests = requests;
    }
}
