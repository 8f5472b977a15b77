// Stands for Guava's builder defaults (ImmutableCollection.Builder.DEFAULT_INITIAL_CAPACITY).
package unnamed;

public final class ChunkDefaults {
    public static final ChunkSetting DEFAULT = new ChunkSetting(4);
}
