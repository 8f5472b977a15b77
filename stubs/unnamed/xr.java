// Stands for kotlin.jvm.functions.Function0 under its hidden name.
package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * The app's classes spell the one method in several ways; each name hands on to the next, so a class
 * that defines any one of them answers to all.
 */
public interface xr extends Function0 {
    @Override
    default Object invoke() { return b(); }

    default Object b() { return run(); }

    default Object run() { return call(); }

    default Object call() { return get(); }

    default Object get() { return compute(); }

    default Object compute() { return resolveView(); }

    default Object resolveView() { return execute(); }

    default Object execute() { return perform(); }

    default Object perform() { return invoke(); }
}
