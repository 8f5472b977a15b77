// Stands for the telemetry library's pair task: hands the pair's second value to the consumer in its first.
package unnamed;

import android.util.Pair;

import java.util.function.Consumer;

public final class PairTask implements Runnable {
    public final Pair pair;
    public final Object extra;

    public PairTask(Pair pair, Object extra) {
        this.pair = pair;
        this.extra = extra;
    }

    @Override
    public void run() {
        ((Consumer) this.pair.first).accept(this.pair.second);
    }
}
