package unnamed;

import java.util.ArrayList;

/** The registry CrashReporter reads before the stored endpoints; nothing is registered in it yet. */
public final class EndpointRegistry {
    public static final ArrayList entries = new ArrayList();
}
