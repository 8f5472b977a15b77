// Stands for Kotlin's FileTreeWalk.DirectoryState: the level of one directory.
package unnamed;

import java.io.File;

public abstract class WalkState extends WalkFrame {
    public WalkState(File directory) {
        super(directory);
    }
}
