// Stands for the default that Guava's collection builders start from: their first array size.
package unnamed;

public final class ChunkSetting {
    public final int initialCapacity;

    public ChunkSetting(int initialCapacity) {
        this.initialCapacity = initialCapacity;
    }
}
