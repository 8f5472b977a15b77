// Stands for kotlin.jvm.functions.Function1 under the name the app's files use.
package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * The app's classes spell the one method invoke, apply, apply2, onResult or onLogEntry; each name
 * hands on to the next, so a class that defines any one of them answers to all.
 */
public interface Callback extends Function1 {
    @Override
    default Object invoke(Object value) { return apply(value); }

    default Object apply(Object value) { return apply2(value); }

    default Object apply2(Object value) { return onResult(value); }

    default Object onResult(Object value) { return onLogEntry(value); }

    default Object onLogEntry(Object value) { return invoke(value); }
}
