// Stands for the telemetry library's consumer options (PairExecutorConsumer takes them and keeps none).
package unnamed;

public final class ConsumerOptions {
}
