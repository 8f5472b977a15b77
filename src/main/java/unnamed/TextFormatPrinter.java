/*
 * Prints a protobuf-lite message as indented text using reflection. printMessage() scans the
 * message class's declared methods for getters, has-methods and setters, decides which fields are
 * set, and passes each to printField(). printField() writes one "name: value" line or a "name {
 * ... }" block per value. Lists and maps expand into repeated entries, nested messages and map
 * entries recurse two spaces deeper, strings and byte sequences are quoted and escaped, and
 * unknown fields print under their field numbers. All output goes into one StringBuilder, each
 * field on a new line.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class TextFormatPrinter {
    private static final int BUFFER_SIZE = 80;
    /**
     * A fixed run of spaces lets indentation be appended in chunks without building new strings.
     */
    public static final char[] indentSpaces = new char[BUFFER_SIZE];

    static {
        Arrays.fill(indentSpaces, ' ');
    }

    /**
     * Appends i spaces in chunks of at most 80, e.g. 170 becomes 80, 80 and 10; zero or negative
     * appends nothing.
     */
    public static void appendIndent(int i, StringBuilder builder) {
        while (i > 0) {
            int count = i < BUFFER_SIZE ? i : BUFFER_SIZE;
            builder.append(indentSpaces, 0, count);
            i -= count;
        }
    }

    /**
     * List and Map values print one entry per element under the same name, so repeated fields
     * appear as repeated lines.
     */
    public static void printField(StringBuilder builder, int i, String name, Object value) {
        if (value instanceof List) {
            for (Object element : (List) value) {
                printField(builder, i, name, element);
            }
            return;
        }
        if (value instanceof Map) {
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) value).entrySet()) {
                printField(builder, i, name, entry);
            }
            return;
        }
        builder.append('\n');
        appendIndent(i, builder);
        // camelCase names become snake_case, e.g. "fooBarId" gives "foo_bar_id"; numeric names
        // from unknown fields pass through unchanged, and empty names are skipped.
        if (!name.isEmpty()) {
            // camelCase field name to snake_case
            StringBuilder sb = new StringBuilder();
            sb.append(Character.toLowerCase(name.charAt(0)));
            for (int index = 1; index < name.length(); index++) {
                char ch = name.charAt(index);
                if (Character.isUpperCase(ch)) {
                    sb.append("_");
                }
                sb.append(Character.toLowerCase(ch));
            }
            name = sb.toString();
        }
        builder.append(name);
        if (value instanceof String) {
            builder.append(": \"");
            String text = (String) value;
            int index = 0;
            boolean hasBackslash = false;
            boolean hasSingleQuote = false;
            boolean hasDoubleQuote = false;
            // The scan stops at the first char outside ' '..'~'; then the whole string is escaped
            // byte-wise from UTF-8 and the quote flags are ignored. Otherwise only the characters
            // found are escaped, backslashes first so the backslashes added for quotes aren't
            // doubled.
            while (true) {
                if (index >= text.length()) {
                    if (hasBackslash) {
                        text = text.replace("\\", "\\\\");
                    }
                    if (hasSingleQuote) {
                        text = text.replace("'", "\\'");
                    }
                    if (hasDoubleQuote) {
                        text = text.replace("\"", "\\\"");
                    }
                    break;
                }
                char ch = text.charAt(index);
                if (ch < ' ' || ch > '~') {
                    text = ByteEscaper.escape(text.getBytes(StandardCharsets.UTF_8));
                    break;
                }
                if (ch == '\"') {
                    hasDoubleQuote = true;
                } else if (ch == '\'') {
                    hasSingleQuote = true;
                } else if (ch == '\\') {
                    hasBackslash = true;
                }
                index++;
            }
            builder.append(text);
            builder.append('\"');
            return;
        }
        if (value instanceof ByteSequence) {
            builder.append(": \"");
            ByteSequence bytes = (ByteSequence) value;
            int size = bytes.size();
            byte[] data;
            // Empty sequences reuse the shared empty array instead of allocating one.
            if (size == 0) {
                data = ByteUtils.EMPTY_BYTES;
            } else {
                data = new byte[size];
                bytes.copyTo(data, size);
            }
            builder.append(ByteEscaper.escape(data));
            builder.append('\"');
            return;
        }
        // Nested messages print their fields two spaces deeper, then close with a brace at the
        // current indent.
        if (value instanceof LiteMessage) {
            builder.append(" {");
            printMessage((LiteMessage) value, builder, i + 2);
            builder.append("\n");
            appendIndent(i, builder);
            builder.append("}");
            return;
        }
        // Any other value is printed with its string form after a colon, e.g. "count: 3".
        if (!(value instanceof Map.Entry)) {
            builder.append(": ");
            builder.append(value);
            return;
        }
        // Map entries print as a block with key and value subfields, one level deeper.
        int nested = i + 2;
        builder.append(" {");
        Map.Entry entry = (Map.Entry) value;
        printField(builder, nested, "key", entry.getKey());
        printField(builder, nested, "value", entry.getValue());
        builder.append("\n");
        appendIndent(i, builder);
        builder.append("}");
    }

    /**
     * Fields print in getter-name order because the TreeMap sorts by method name; unknown fields
     * follow at the end.
     */
    public static void printMessage(LiteMessage liteMessage, StringBuilder builder, int i) {
        HashSet setterNames = new HashSet<>();
        HashMap hasMethods = new HashMap<>();
        TreeMap getters = new TreeMap<>();
        for (Method method : liteMessage.getClass().getDeclaredMethods()) {
            // Only instance methods with names of at least 3 characters are considered; setters
            // are collected by name whatever their visibility or parameters, while has- and
            // get-methods must be public and take no arguments.
            if (!Modifier.isStatic(method.getModifiers()) && method.getName().length() >= 3) {
                if (method.getName().startsWith("set")) {
                    setterNames.add(method.getName());
                } else if (Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 0) {
                    if (method.getName().startsWith("has")) {
                        hasMethods.put(method.getName(), method);
                    } else if (method.getName().startsWith("get")) {
                        getters.put(method.getName(), method);
                    }
                }
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) getters.entrySet()) {
            String fieldName = ((String) entry.getKey()).substring(3);
            // getFooList returning List prints as repeated "foo"; names ending in OrBuilderList
            // and a bare getList are excluded.
            if (fieldName.endsWith("List") && !fieldName.endsWith("OrBuilderList") && !fieldName.equals("List")) {
                Method getter = (Method) entry.getValue();
                if (getter != null && getter.getReturnType().equals(List.class)) {
                    printField(builder, i, fieldName.substring(0, fieldName.length() - 4), LiteMessage.invokeGetter(getter, liteMessage));
                    continue;
                }
            }
            // A public, non-deprecated getFooMap returning Map prints as "foo" entries.
            if (fieldName.endsWith("Map") && !fieldName.equals("Map")) {
                Method getter = (Method) entry.getValue();
                if (getter != null && getter.getReturnType().equals(Map.class) && !getter.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(getter.getModifiers())) {
                    printField(builder, i, fieldName.substring(0, fieldName.length() - 3), LiteMessage.invokeGetter(getter, liteMessage));
                    continue;
                }
            }
            // Other getters count as fields only when a matching setter exists; getFooBytes is
            // skipped when getFoo also exists, so the Bytes variant isn't printed beside the plain
            // getter.
            if (setterNames.contains("set".concat(fieldName))
                    && (!fieldName.endsWith("Bytes") || !getters.containsKey("get".concat(fieldName.substring(0, fieldName.length() - 5))))) {
                Method getter = (Method) entry.getValue();
                Method hasMethod = (Method) hasMethods.get("has".concat(fieldName));
                if (getter != null) {
                    Object value = LiteMessage.invokeGetter(getter, liteMessage);
                    boolean present;
                    if (hasMethod == null) {
                        // Without a has-method, a field is printed only when it differs from its default.
                        if (value instanceof Boolean) {
                            present = (Boolean) value;
                        } else if (value instanceof Integer) {
                            present = ((Integer) value).intValue() != 0;
                        } else if (value instanceof Float) {
                            // Raw-bit comparison means -0.0 counts as set while 0.0 does not.
                            present = Float.floatToRawIntBits(((Float) value).floatValue()) != 0;
                        } else if (value instanceof Double) {
                            present = Double.doubleToRawLongBits(((Double) value).doubleValue()) != 0L;
                        } else if (value instanceof String) {
                            present = !value.equals("");
                        } else if (value instanceof ByteSequence) {
                            present = !value.equals(ByteSequence.EMPTY);
                        } else if (value instanceof MemoizedHashBase) {
                            // A message value counts as present unless it is the same instance
                            // that dispatch(6) returns for it.
                            present = value != (LiteMessage) ((LiteMessage) (MemoizedHashBase) value).dispatch(6);
                        } else if (value instanceof Enum) {
                            // An enum counts as default when its ordinal is 0.
                            present = ((Enum) value).ordinal() != 0;
                        } else {
                            present = true;
                        }
                    } else {
                        // With a has-method, its result alone decides, so an explicitly set
                        // default value still prints.
                        present = (Boolean) LiteMessage.invokeGetter(hasMethod, liteMessage);
                    }
                    if (present) {
                        printField(builder, i, fieldName, value);
                    }
                }
            }
        }
        UnknownFieldSetLite unknownFields = liteMessage.unknownFields;
        if (unknownFields != null) {
            for (int index = 0; index < unknownFields.count; index++) {
                // Unknown fields are named by tag >>> 3, the field number, e.g. tag 26 prints as
                // field 3.
                printField(builder, i, String.valueOf(unknownFields.tags[index] >>> 3), unknownFields.objects[index]);
            }
        }
    }
}
