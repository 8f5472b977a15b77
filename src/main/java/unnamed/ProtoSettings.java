/*
 * Message type holding one boolean flag. A static block creates and registers the shared default
 * instance, invokeMethod answers numbered requests with schema, fresh instances, builders or that
 * default, and parseFrom decodes bytes against the default.
 */
package unnamed;

public final class ProtoSettings extends LiteMessage {
    private static final ProtoSettings defaultInstance;
    private int bitField;
    private boolean enabled;

    @Override
    public final Object invokeMethod(int i) {
        // The code is shifted down by one: 1 returns byte 1, 3 the schema, 4 a fresh message, 5 a
        // builder and 6 the shared default, while 2 and all other codes reach the default branch.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objectArr = new Object[]{"", ""};
                return new MessageSchema(defaultInstance, "", objectArr);
            case 3:
                return new ProtoSettings();
            case 4:
                return new MessageBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            default:
                throw null;
        }
    }

    public static ProtoSettings getDefaultInstance() {
        return defaultInstance;
    }

    static {
        ProtoSettings defaultInstance2 = new ProtoSettings();
        defaultInstance = defaultInstance2;
        LiteMessage.registerDefaultInstance(ProtoSettings.class, defaultInstance2);
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public static ProtoSettings parseFrom(byte[] data, ExtensionRegistry extensionRegistry) throws ProtoParseException {
        return (ProtoSettings) LiteMessage.parseMessage(defaultInstance, data, extensionRegistry);
    }
}
