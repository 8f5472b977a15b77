/*
 * Filters files by name. Kind 0 accepts .crash files and any .json file except admit.json. Every
 * other kind accepts only .crash files.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

public final class FileKindFilter implements FileFilter {
    public final int kind;

    public FileKindFilter(int i) {
        this.kind = i;
    }

    @Override
    public final boolean accept(File file) {
        switch (this.kind) {
            case 0:
                String name = file.getName();
                // getClass() here only forces a NullPointerException if the name is null.
                name.getClass();
                if (!name.endsWith(".json") || ColorMath.objectsEqual(file.getName(), "admit.json")) {
                    String name2 = file.getName();
                    name2.getClass();
                    if (!name2.endsWith(".crash")) {
                        return false;
                    }
                }
                return true;
            default:
                String name3 = file.getName();
                name3.getClass();
                return name3.endsWith(".crash");
        }
    }
}
