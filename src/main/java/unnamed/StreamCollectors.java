/*
 * Builds a shared Collector from constants defined in other classes.
 */
package unnamed;

import java.util.stream.Collector;

public abstract class StreamCollectors {
    
    /**
     * Collector.of takes supplier, accumulator, combiner and characteristics in that order, so the
     * merger is used only to join partial results of parallel streams.
     */
    public static final Collector COLLECTOR = Collector.of(
        ComponentFactory2.FACTORY_0,
        CollectorAccumulators.ACCUMULATOR_0,
        CollectionMerger.arrayMerger,
        CollectorCharacteristics.CHARACTERISTICS_0
    );
    
    static {
        Collector.of(
            ComponentFactory2.FACTORY_2,
            CollectorAccumulators.ACCUMULATOR_2,
            CollectionMerger.sizedArrayMerger,
            CollectorCharacteristics.CHARACTERISTICS_2
        );
        Collector.of(
            ComponentFactory2.FACTORY_1,
            CollectorAccumulators.ACCUMULATOR_1,
            CollectionMerger.rangeMerger,
            CollectorCharacteristics.CHARACTERISTICS_1
        );
    }
}
