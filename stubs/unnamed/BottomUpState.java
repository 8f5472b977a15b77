// Stands for Kotlin's FileTreeWalk.BottomUpDirectoryState: the entries first, then the directory.
package unnamed;

import java.io.File;

public final class BottomUpState extends WalkState {
    private boolean rootVisited;
    private boolean failed;
    private File[] fileList;
    private int fileIndex;

    /**
     * The walker is ignored: unlike Kotlin's state, no onEnter, onFail or onLeave callbacks run.
     */
    public BottomUpState(FileTreeWalker walker, File directory) {
        super(directory);
    }

    @Override
    public File next() {
        if (!failed && fileList == null) {
            fileList = root.listFiles();
            failed = fileList == null;
        }
        if (fileList != null && fileIndex < fileList.length) {
            return fileList[fileIndex++];
        }
        if (!rootVisited) {
            rootVisited = true;
            return root;
        }
        return null;
    }
}
