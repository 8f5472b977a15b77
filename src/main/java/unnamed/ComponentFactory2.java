/*
 * Supplier whose kind is fixed at construction and picks what get() builds. FACTORY_0 yields a new
 * ArrayChunkSource, FACTORY_1 a new RangeSet, and FACTORY_2 or any other kind a new
 * SizedArrayChunk.
 */
package unnamed;

import java.util.function.Supplier;

public final class ComponentFactory2 implements Supplier {
    public static final ComponentFactory2 FACTORY_0 = new ComponentFactory2(0);
    public static final ComponentFactory2 FACTORY_1 = new ComponentFactory2(1);
    public static final ComponentFactory2 FACTORY_2 = new ComponentFactory2(2);
    public final int kind;

    public ComponentFactory2(int kind2) {
        this.kind = kind2;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // Touching ChunkDefaults.DEFAULT makes that class initialize before the source is
                // built.
                ChunkSetting chunkSetting = ChunkDefaults.DEFAULT;
                return new ArrayChunkSource();
            case 1:
                RangeDefaults rangeDefaults = RangeDefaults.INSTANCE;
                return new RangeSet();
            default:
                return new SizedArrayChunk();
        }
    }
}
