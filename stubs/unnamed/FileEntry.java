// Stands for Kotlin's FileTreeWalk.SingleFileState: a walk whose root is a plain file gives just it.
package unnamed;

import java.io.File;

public final class FileEntry extends WalkFrame {
    private boolean visited;

    public FileEntry(File file) {
        super(file);
    }

    @Override
    public File next() {
        if (visited) {
            return null;
        }
        visited = true;
        return root;
    }
}
