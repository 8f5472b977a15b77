// Stands for datatransport's SQLite event store: its clock, its limits and its database.
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EventStore {
    /** The store's wall clock. */
    public interface EventClock {
        long now();
    }

    /** How long events are kept. */
    public static final class StoreConfig {
        public final long maxAgeMs;

        public StoreConfig(long maxAgeMs) {
            this.maxAgeMs = maxAgeMs;
        }
    }

    public final EventClock clock;
    public final StoreConfig config;
    private final SQLiteOpenHelper helper;

    public EventStore(EventClock clock, StoreConfig config, SQLiteOpenHelper helper) {
        this.clock = clock;
        this.config = config;
        this.helper = helper;
    }

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }
}
