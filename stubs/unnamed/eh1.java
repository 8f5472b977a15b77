// Stands for protobuf-lite's GeneratedMessageLite under its hidden name; it is LiteMessage, with the hidden member names.
package unnamed;

public abstract class eh1 extends LiteMessage {
    public static void e(Class<?> type, LiteMessage defaultInstance) {
        registerDefaultInstance(type, defaultInstance);
    }

    public static LiteMessage g(LiteMessage defaultInstance, byte[] data, ExtensionRegistry registry) throws hh1 {
        return parseMessage(defaultInstance, data, registry);
    }

    @Override
    public Object dynamicMethod(int method) {
        return h(method);
    }

    @Override
    public abstract Object h(int method);
}
