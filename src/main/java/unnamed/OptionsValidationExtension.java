package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * The crash reporter's file filters for files/reports. Kind 0: any finished report (a file not
 * still being written under its ".part" name), the drain's check; kind 1: the crash reports
 * (".crash"), of which the newest 30 are kept.
 */
public final class OptionsValidationExtension implements FileFilter {
    public final int kind;

    public OptionsValidationExtension(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean accept(File file) {
        String name = file.getName();
        switch (kind) {
            case 0:
                return file.isFile() && !name.endsWith(".part");
            default:
                return file.isFile() && name.endsWith(".crash");
        }
    }
}
