// Stands for Kotlin's FileTreeWalk.TopDownDirectoryState: the directory first, then its entries.
package unnamed;

import java.io.File;

public final class TopDownState extends WalkState {
    private boolean rootVisited;
    private File[] fileList;
    private int fileIndex;

    public TopDownState(FileTreeWalker walker, File directory) {
        super(directory);
    }

    @Override
    public File next() {
        if (!rootVisited) {
            rootVisited = true;
            return root;
        }
        if (fileList == null) {
            // An unreadable or empty directory ends its level.
            fileList = root.listFiles();
            if (fileList == null) {
                return null;
            }
        }
        return fileIndex < fileList.length ? fileList[fileIndex++] : null;
    }
}
