// Stand-in for androidx.core.graphics.PathParser.PathDataNode: one SVG path command and its numbers.
package unnamed;

public class PathNode {
    public final char type;
    public final float[] params;

    public PathNode(char type, float[] params) {
        this.type = type;
        this.params = params;
    }
}
