// Stand-in for kotlin.jvm.internal.ClassReference's classFqNames: the Kotlin names of Java's primitive, boxed and built-in classes.
package unnamed;

import java.util.HashMap;

public final class ClassNames {
    static final HashMap<String, String> NAMES = new HashMap<>();

    static {
        String[][] primitives = {
                {"boolean", "java.lang.Boolean", "Boolean"}, {"char", "java.lang.Character", "Char"},
                {"byte", "java.lang.Byte", "Byte"}, {"short", "java.lang.Short", "Short"},
                {"int", "java.lang.Integer", "Int"}, {"float", "java.lang.Float", "Float"},
                {"long", "java.lang.Long", "Long"}, {"double", "java.lang.Double", "Double"}};
        for (String[] names : primitives) {
            NAMES.put(names[0], "kotlin." + names[2]);
            NAMES.put(names[1], "kotlin." + names[2]);
        }
        String[][] builtIns = {
                {"java.lang.Object", "kotlin.Any"}, {"java.lang.String", "kotlin.String"},
                {"java.lang.CharSequence", "kotlin.CharSequence"}, {"java.lang.Throwable", "kotlin.Throwable"},
                {"java.lang.Cloneable", "kotlin.Cloneable"}, {"java.lang.Number", "kotlin.Number"},
                {"java.lang.Comparable", "kotlin.Comparable"}, {"java.lang.Enum", "kotlin.Enum"},
                {"java.lang.annotation.Annotation", "kotlin.Annotation"}, {"java.lang.Iterable", "kotlin.collections.Iterable"},
                {"java.util.Iterator", "kotlin.collections.Iterator"}, {"java.util.Collection", "kotlin.collections.Collection"},
                {"java.util.List", "kotlin.collections.List"}, {"java.util.Set", "kotlin.collections.Set"},
                {"java.util.ListIterator", "kotlin.collections.ListIterator"}, {"java.util.Map", "kotlin.collections.Map"},
                {"java.util.Map$Entry", "kotlin.collections.Map.Entry"}};
        for (String[] names : builtIns) {
            NAMES.put(names[0], names[1]);
        }
    }

    /** The Kotlin qualified name of a Java class name, or null when Kotlin keeps the Java name. */
    public static String kotlinName(String javaName) {
        // Function classes such as kotlin.jvm.functions.Function1 and the primitive
        // companion-object classes have no entry in this stub, so they give null, while Kotlin's
        // classFqNames maps them to names like kotlin.Function1 and kotlin.Int.Companion.
        return NAMES.get(javaName);
    }
}
