// Stands for the GenAI client's telemetry logger. Nothing is sent from this stand-in: it keeps the recorded events.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ModelSession {
    /** One recorded event: its kind and its parts. */
    public static final class Entry {
        public final Object event;
        public final PromptEvent kind;

        Entry(Object event, PromptEvent kind) {
            this.event = event;
            this.kind = kind;
        }
    }

    private final ArrayList<Entry> entries = new ArrayList<>();

    public synchronized void record(Object event, PromptEvent kind) {
        entries.add(new Entry(event, kind));
    }

    public synchronized List<Entry> recorded() {
        return new ArrayList<>(entries);
    }
}
