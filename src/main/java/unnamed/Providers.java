/*
 * Builds the static providers list once, at class load, from a single LegacyUncaughtHandler,
 * turning any Throwable raised while building it into a ServiceConfigurationError, then wraps the
 * result through IteratorUtil.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

public abstract class Providers {
    public static final List providers;
    static {
        Iterator iterator;
        try {
            iterator = Arrays.asList(new UncaughtHandlerInterface[]{new LegacyUncaughtHandler()}).iterator();
        } catch (Throwable error) {
            throw new ServiceConfigurationError(error.getMessage(), error);
        }
        providers = IteratorUtil.unmodifiableList(IteratorUtil.asIterable(iterator));
    }
}
