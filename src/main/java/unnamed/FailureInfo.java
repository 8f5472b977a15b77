package unnamed;

import java.util.List;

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
    public final List steps;

    public FailureInfo(String code, int coreCode, String label, String title, String message, List steps) {
        this.code = code;
        this.coreCode = coreCode;
        this.label = label;
        this.title = title;
        this.message = message;
        this.steps = steps;
    }
}
