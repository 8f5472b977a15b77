// Stands for the accumulators of Guava's collectors: add one element to a builder.
package unnamed;

import java.util.function.BiConsumer;

public final class CollectorAccumulators implements BiConsumer {
    public static final CollectorAccumulators ACCUMULATOR_0 = new CollectorAccumulators(0);
    public static final CollectorAccumulators ACCUMULATOR_1 = new CollectorAccumulators(1);
    public static final CollectorAccumulators ACCUMULATOR_2 = new CollectorAccumulators(2);
    public final int kind;

    public CollectorAccumulators(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object builder, Object element) {
        switch (kind) {
            case 0:
                ((ArrayChunkSource) builder).add(element);
                return;
            case 1:
                ((RangeSet) builder).add((ValueRange) element);
                return;
            default:
                ((SizedArrayChunk) builder).add(element);
        }
    }
}
