package unnamed;

import java.io.File;
import java.util.Comparator;

/**
 * Comparators by kind. Kind 4: crash report files, oldest first (by the time they were written),
 * so the first ones of the sorted list are the ones to delete.
 */
public final class NopErrorLogger implements Comparator {
    public final int kind;

    public NopErrorLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        return Long.compare(((File) a).lastModified(), ((File) b).lastModified());
    }
}
