// Stands for Kotlin's FileTreeWalk.WalkState: one level of the walk; next gives its next file or null.
package unnamed;

import java.io.File;

public abstract class WalkFrame {
    public final File root;

    public WalkFrame(File root) {
        this.root = root;
    }

    public abstract File next();
}
