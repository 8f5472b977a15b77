// Stands for the finishers of Guava's collectors: build the immutable result from a builder.
package unnamed;

import java.util.function.Function;

public final class CollectorCharacteristics implements Function {
    public static final CollectorCharacteristics CHARACTERISTICS_0 = new CollectorCharacteristics(0);
    public static final CollectorCharacteristics CHARACTERISTICS_1 = new CollectorCharacteristics(1);
    public static final CollectorCharacteristics CHARACTERISTICS_2 = new CollectorCharacteristics(2);
    public final int kind;

    public CollectorCharacteristics(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object builder) {
        switch (kind) {
            case 0:
                return ((ArrayChunkSource) builder).build();
            case 1:
                return ((RangeSet) builder).build();
            default:
                return ((SizedArrayChunk) builder).build();
        }
    }
}
