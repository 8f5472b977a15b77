/*
 * Bundles an executor, a clock, an event store and a primary and a fallback uploader into one
 * object, set once in the constructor and read through public final fields.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class BackendRegistry {
    public static final Logger logger = Logger.getLogger(RuntimeComponent.class.getName());
    public final Executor executor;
    public final Clock clock;
    public final ConfigFiles eventStore;
    public final Uploader uploader;
    public final Uploader fallbackUploader;

    public BackendRegistry(Executor executor, Clock clock, ConfigFiles eventStore, Uploader uploader, Uploader fallbackUploader) {
        this.executor = executor;
        this.clock = clock;
        this.eventStore = eventStore;
        this.uploader = uploader;
        this.fallbackUploader = fallbackUploader;
    }
}
