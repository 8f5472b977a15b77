/*
 * Builds the single main-thread dispatcher while the class initializes. It reads the kotlinx
 * fast-service-loader property, takes the first MainFactory from a one-element list as the chosen
 * factory, and wraps the dispatcher for the main Looper in a MainDispatcher. If there is no main
 * Looper, it reports through Logger3.fail and throws, so class initialization fails and
 * mainDispatcher is never set.
 */
package unnamed;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class MainDispatcherLoader {

    public static final MainDispatcher mainDispatcher;

    static {
        int configValue = Config.value;
        Object highestRank = null;
        String property = null;
        try {
            // A SecurityException is swallowed, so a restricted environment acts as if the
            // property were unset.
            property = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException unused) {
        }
        if (property != null) {
            Boolean.parseBoolean(property);
        }
        Iterator factories;
        try {
            // Any failure while building the factory list is rethrown as a
            // ServiceConfigurationError with the same message and cause.
            factories = Arrays.asList(new MainFactory[]{new MainFactory()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        Iterator iterator = IteratorUtil.unmodifiableList(IteratorUtil.asIterable(factories)).iterator();
        // The first factory becomes highestRank; any further ones are only iterated, never
        // compared.
        if (iterator.hasNext()) {
            highestRank = iterator.next();
            if (iterator.hasNext()) {
                ((MainFactory) highestRank).getClass();
                do {
                    ((MainFactory) iterator.next()).getClass();
                } while (iterator.hasNext());
            }
        }
        if (highestRank != null) {
            Looper looper = Looper.getMainLooper();
            if (looper != null) {
                mainDispatcher = new MainDispatcher(LooperDispatchers.forLooper(looper), false);
            } else {
                Logger3.fail("The main looper is not available");
                throw null;
            }
        } else {
            Logger3.fail("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
            throw null;
        }
    }
}
