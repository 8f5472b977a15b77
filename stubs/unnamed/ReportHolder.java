// Stands for emoji2's EmojiCompatInitializer first-resume observer: on the first resume it schedules the font load and leaves its lifecycle (reporter).
package unnamed;

public class ReportHolder {
    /** Takes the observer off the lifecycle it was added to. */
    public interface Reporter {
        void report(ReportHolder holder);
    }

    public final Reporter reporter;

    public ReportHolder(Reporter reporter) {
        this.reporter = reporter;
    }
}
