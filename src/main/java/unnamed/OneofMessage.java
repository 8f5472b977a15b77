/*
 * A protobuf-lite message with one oneof-style field. value holds the payload, and valueCase says
 * which case is set, where 1 means a ValueMessage. A shared default instance is created and
 * registered when the class loads, and parseFrom decodes bytes against it. dynamicMethod answers
 * the runtime's numbered requests.
 */
package unnamed;

public final class OneofMessage extends LiteMessage {
    private static final OneofMessage DEFAULT_INSTANCE;
    private Object value;
    private int valueCase = 0;

    public static OneofMessage parseFrom(byte[] bytes, ParseRegistry registry) throws ProtoParseException {
        return (OneofMessage)LiteMessage.parseMessage(DEFAULT_INSTANCE, bytes, registry);
    }

    static {
        OneofMessage oneofMessage;
        DEFAULT_INSTANCE = oneofMessage = new OneofMessage();
        LiteMessage.registerDefaultInstance(OneofMessage.class, oneofMessage);
    }

    @Override
    public final Object dynamicMethod(int operation) {
        // After subtracting 1, the mapping is: operation 1 returns the byte 1, 3 the schema info,
        // 4 a new empty message, 5 a builder, and 6 the default instance. Any other operation
        // throws.
        switch (operation - 1) {
            default: {
                throw null;
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 4: {
                return new MessageBuilder(DEFAULT_INSTANCE);
            }
            case 3: {
                return new OneofMessage();
            }
            case 2: {
                Object[] objectArray = new Object[]{"", "", ValueMessage.class, ProtoSettingsMessage.class};
                OneofMessage oneofMessage = DEFAULT_INSTANCE;
                return new MessageSchemaInfo(oneofMessage, "", objectArray);
            }
            case 0: {
                return (byte)1;
            }
        }
    }

    public final boolean hasValue() {
        return this.valueCase == 1;
    }

    public final ValueMessage getValue() {
        if (this.valueCase == 1) {
            return (ValueMessage)this.value;
        }
        // When the case is not 1, returns the shared ValueMessage default instead of null.
        return ValueMessage.getDefaultInstance();
    }

    public static OneofMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
