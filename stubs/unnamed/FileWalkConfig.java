// Stands for Kotlin's FileTreeWalk: the root of a walk and its direction; iterating walks the tree.
package unnamed;

import java.io.File;
import java.util.Iterator;

import kotlin.io.FileWalkDirection;

public final class FileWalkConfig implements Iterable {
    public final File root;
    public final FileWalkDirection direction;

    public FileWalkConfig(File root, FileWalkDirection direction) {
        this.root = root;
        this.direction = direction;
    }

    @Override
    public Iterator iterator() {
        return new FileTreeWalker(this);
    }
}
