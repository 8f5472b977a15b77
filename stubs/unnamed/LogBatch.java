// Stands for datatransport-cct's BatchedLogRequest value.
package unnamed;

public abstract class LogBatch {
}
