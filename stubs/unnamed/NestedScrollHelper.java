// Stand-in for androidx.recyclerview.widget.GapWorker.LayoutPrefetchRegistryImpl: the positions (and distances) to prefetch, in pairs.
package unnamed;

public class NestedScrollHelper {
    public int[] positions;
    public int count;

    /**
     * Skips the library's checks, which throw IllegalArgumentException on a negative position or
     * distance.
     */
    public void addPosition(int position, int distance) {
        int index = count * 2;
        if (positions == null) {
            positions = new int[4];
            java.util.Arrays.fill(positions, -1);
        } else if (index >= positions.length) {
            positions = java.util.Arrays.copyOf(positions, index * 2);
        }
        positions[index] = position;
        positions[index + 1] = distance;
        count++;
    }
}
