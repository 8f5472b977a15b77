// Stands for the hidden library helpers the encoder stubs call (field-descriptor maps, the missing-encoder error) and the outlined string helpers.
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public abstract class ChainUtil {
    /** Every descriptor chain handed to register, in order. */
    public static final List<Map> registered = new ArrayList<>();

    /** A descriptor: the annotation type bound to its value. */
    public static MatchChain chain(Class<?> annotation, ArgHolder value) {
        MatchChain chain = new MatchChain();
        chain.put(annotation, value);
        return chain;
    }

    /** The next tag of a chain: a value with that tag that keeps the descriptor before it. */
    public static ArgHolder wrap(Map previous, int tag) {
        ArgHolder value = new ArgHolder(tag);
        value.previous = previous;
        return value;
    }

    /** Registers a descriptor and the ones chained before it. */
    public static Map register(Map chain) {
        synchronized (registered) {
            for (Map m = chain; m != null; ) {
                registered.add(m);
                Map previous = null;
                for (Object value : m.values()) {
                    if (value instanceof ArgHolder && ((ArgHolder) value).previous != null) {
                        previous = ((ArgHolder) value).previous;
                    }
                }
                m = previous;
            }
        }
        return chain;
    }

    public static EncoderMissingException unsupported(Object value) {
        return new EncoderMissingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }

    // The other names the callers give the same three steps.
    public static MatchChain bind(Class<?> annotation, ArgHolder value) { return chain(annotation, value); }
    public static MatchChain attach(Class<?> annotation, ArgHolder value) { return chain(annotation, value); }
    public static MatchChain of(Class<?> annotation, ArgHolder value) { return chain(annotation, value); }
    public static MatchChain link(Class<?> annotation, ArgHolder value) { return chain(annotation, value); }
    public static MatchChain annotate(Class<?> annotation, ArgHolder value) { return chain(annotation, value); }
    public static MatchChain annotationMap(Class<?> annotation, ArgHolder value) { return chain(annotation, value); }
    public static MatchChain wrap(Class<?> annotation, ArgHolder value) { return chain(annotation, value); }

    public static ArgHolder chain(Map previous, int tag) { return wrap(previous, tag); }
    public static ArgHolder withIndex(Map previous, int tag) { return wrap(previous, tag); }
    public static ArgHolder withLevel(Map previous, int tag) { return wrap(previous, tag); }
    public static ArgHolder withTag(Map previous, int tag) { return wrap(previous, tag); }
    public static ArgHolder nest(Map previous, int tag) { return wrap(previous, tag); }
    public static ArgHolder indexed(Map previous, int tag) { return wrap(previous, tag); }
    public static ArgHolder step(Map previous, int tag) { return wrap(previous, tag); }

    public static Map seal(Map chain) { return register(chain); }
    public static Map finish(Map chain) { return register(chain); }
    public static Map resolve(Map chain) { return register(chain); }
    public static Map build(Map chain) { return register(chain); }
    public static Map validate(Map chain) { return register(chain); }
    public static Map install(Map chain) { return register(chain); }

    public static EncoderMissingException unexpected(Object value) { return unsupported(value); }
    public static EncoderMissingException toThrowable(Object value) { return unsupported(value); }
    public static EncoderMissingException toRuntime(Object value) { return unsupported(value); }
    public static EncoderMissingException toError(Object value) { return unsupported(value); }
    public static EncoderMissingException newError(Object value) { return unsupported(value); }
    public static EncoderMissingException toException(Object value) { return unsupported(value); }
    public static EncoderMissingException failure(Object value) { return unsupported(value); }
    public static EncoderMissingException asError(Object value) { return unsupported(value); }
    public static EncoderMissingException asThrowable(Object value) { return unsupported(value); }
    public static EncoderMissingException unsupportedValue(Object value) { return unsupported(value); }
    public static EncoderMissingException throwMissingEncoder(Object value) { return unsupported(value); }
    public static EncoderMissingException wrap(Object value) { return unsupported(value); }
    public static EncoderMissingException b(Object value) { return unsupported(value); }

    public static Map toUnmodifiable(Map map) {
        return Collections.unmodifiableMap(map);
    }

    /** An enum kept as its ordinal + 1 (0 is null) back to its ordinal. */
    public static int ordinal(int value) {
        return value - 1;
    }

    public static int modeIndex(int value) {
        return ordinal(value);
    }

    // Outlined string building.
    public static String concat(Object a, Object b, Object c) {
        return String.valueOf(a) + b + c;
    }

    public static String wrap(String a, String b, String c) { return concat(a, b, c); }
    public static String f(Object a, Object b, Object c) { return concat(a, b, c); }
    public static String format(Object a, Object b, Object c) { return concat(a, b, c); }

    public static String appendAll(StringBuilder sb, Object... parts) {
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String formatIndex(int index, String label) {
        return label + index;
    }

    public static String formatSkipped(int part, int whole, String label, String separator) {
        return label + part + separator + whole;
    }

    public static boolean matchesPattern(String regex, CharSequence text) {
        return Pattern.compile(regex).matcher(text).find();
    }

    public static void report(String label, String message, String tag) {
        Log.w(tag, label + message);
    }

    public static void log(String label, String message, String tag) { report(label, message, tag); }

    public static void logError(String label, String message, String tag) {
        Log.e(tag, label + message);
    }
}
