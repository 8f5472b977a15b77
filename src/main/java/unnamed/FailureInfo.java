package unnamed;

import java.util.ArrayList;

/**
 * The failure of a lifecycle issue as the core explains it: code, core code, label, title, text
 * and steps.
 */
public final class FailureInfo {
    public final String code;
    public final int coreCode;
    public final String label;
    public final String title;
    public final String message;
    public final ArrayList steps;

    public FailureInfo(String code, int coreCode, String label, String title, String message, ArrayList steps) {
        this.code = code;
        this.coreCode = coreCode;
        this.label = label;
        this.title = title;
        this.message = message;
        this.steps = steps;
    }
}
