// Stands for protobuf-lite's GeneratedMessageLite: default-instance registry, method dispatch by number, and parsing.
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class LiteMessage extends MemoizedHashBase {
    public static final Map<Class<?>, LiteMessage> defaultInstances = new ConcurrentHashMap<>();

    public UnknownFieldSetLite unknownFields = UnknownFieldSetLite.EMPTY;

    /**
     * The generated method: 1 is the initialized flag, 3 the schema info, 4 a new instance, 5 a
     * new builder, 6 the default instance. The messages spell it three ways; each overrides one.
     */
    public Object dynamicMethod(int method) {
        return invokeMethod(method);
    }

    public Object invokeMethod(int method) {
        throw new UnsupportedOperationException("method " + method);
    }

    public Object h(int method) {
        return dynamicMethod(method);
    }

    public Object dispatch(int method) {
        return dynamicMethod(method);
    }

    public static void registerDefaultInstance(Class<?> type, LiteMessage defaultInstance) {
        defaultInstances.put(type, defaultInstance);
    }

    /**
     * Reads the wire format into a new message. The messages here keep no field schema, so every
     * field read goes to the unknown fields.
     */
    public static LiteMessage parseMessage(LiteMessage defaultInstance, byte[] data, ExtensionRegistry registry) throws hh1 {
        // The registry argument is ignored here, while protobuf-lite uses it to read extension
        // fields.
        LiteMessage message = (LiteMessage) defaultInstance.h(4);
        UnknownFieldSetLite fields = UnknownFieldSetLite.a();
        int[] at = {0};
        while (at[0] < data.length) {
            int tag = (int) readVarint(data, at);
            if ((tag >>> 3) == 0) {
                throw new hh1("Protocol message contained an invalid tag (zero).");
            }
            Object value;
            switch (tag & 7) {
                case 0:
                    value = readVarint(data, at);
                    break;
                case 1:
                    value = readFixed(data, at, 8);
                    break;
                case 2: {
                    long length = readVarint(data, at);
                    if (length < 0 || length > data.length - at[0]) {
                        throw new hh1("While parsing a protocol message, the input ended unexpectedly.");
                    }
                    value = new ByteArraySequence(Arrays.copyOfRange(data, at[0], at[0] + (int) length));
                    at[0] += (int) length;
                    break;
                }
                case 5:
                    value = (int) readFixed(data, at, 4);
                    break;
                // Wire types 3 and 4 (start and end of a group) also land here, while
                // protobuf-lite reads groups.
                default:
                    throw new hh1("Protocol message tag had invalid wire type.");
            }
            fields.storeField(tag, value);
        }
        fields.isMutable = false;
        message.unknownFields = fields;
        return message;
    }

    private static long readVarint(byte[] data, int[] at) throws hh1 {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (at[0] >= data.length) {
                throw new hh1("While parsing a protocol message, the input ended unexpectedly.");
            }
            byte b = data[at[0]++];
            result |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new hh1("CodedInputStream encountered a malformed varint.");
    }

    private static long readFixed(byte[] data, int[] at, int size) throws hh1 {
        if (data.length - at[0] < size) {
            throw new hh1("While parsing a protocol message, the input ended unexpectedly.");
        }
        long result = 0;
        for (int i = 0; i < size; i++) {
            result |= (long) (data[at[0]++] & 0xff) << (8 * i);
        }
        return result;
    }

    public static Object invokeGetter(Method method, Object target) {
        try {
            return method.invoke(target);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Couldn't use Java reflection to implement protocol message reflection.", e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException("Unexpected exception thrown by generated accessor method.", cause);
        }
    }
}
