/*
 * Walks a file tree lazily as an iterator, keeping a stack of per-directory walk frames. The
 * constructor seeds the stack with a walk state for a root directory, with a single entry for a
 * plain file, or marks the iteration finished when the root is neither. Each computeNext pulls
 * from the top frame, pushes a new frame for each subdirectory it meets and pops frames that are
 * exhausted. The configured direction chooses between top-down and bottom-up frames.
 */
package unnamed;

import java.io.File;
import java.util.ArrayDeque;

public final class FileTreeWalker extends ComputingIterator {

    public final FileWalkConfig options;

    public final ArrayDeque stack;

    public FileTreeWalker(FileWalkConfig fileWalkConfig) {
        this.options = fileWalkConfig;
        this.stack = new ArrayDeque();
        File file = fileWalkConfig.root;
        if (file.isDirectory()) {
            this.stack.push(newWalkState(file));
        } else {
            // A root that is neither a directory nor a regular file, such as a missing path, ends
            // the walk at once with no entries.
            if (!file.isFile()) {
                this.state = 2;
                return;
            }
            this.stack.push(new FileEntry(file));
        }
    }

    @Override // unnamed.ComputingIterator
    public final void computeNext() {
        File next;
        // Descend into subdirectories until an entry can be handed out
        while (true) {
            ArrayDeque arrayDeque = this.stack;
            WalkFrame walkFrame = (WalkFrame) arrayDeque.peek();
            if (walkFrame == null) {
                next = null;
                break;
            }
            // A null from the frame means that directory is used up, so its frame is popped and
            // the parent frame is asked next.
            next = walkFrame.next();
            if (next == null) {
                arrayDeque.pop();
            } else if (!next.equals(walkFrame.root) && next.isDirectory()) {
                if (arrayDeque.size() >= Integer.MAX_VALUE) {
                    break;
                } else {
                    arrayDeque.push(newWalkState(next));
                }
            } else {
                break;
            }
        }
        // State 1 publishes nextValue; state 2 is set when the stack is empty and nothing is left.
        if (next != null) {
            this.nextValue = next;
            this.state = 1;
        } else {
            this.state = 2;
        }
    }

    public final WalkState newWalkState(File file) {
        // Ordinal 0 gives a TopDownState and ordinal 1 a BottomUpState; any other ordinal throws
        // ParcelReadException.
        int ordinal = this.options.direction.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                return new BottomUpState(this, file);
            }
            throw new ParcelReadException();
        }
        return new TopDownState(this, file);
    }
}
