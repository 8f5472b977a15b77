// Stands for the generated protobuf-lite message that OneofMessage holds as its value.
package unnamed;

public final class ValueMessage extends LiteMessage {
    private static final ValueMessage DEFAULT_INSTANCE = new ValueMessage();

    static {
        registerDefaultInstance(ValueMessage.class, DEFAULT_INSTANCE);
    }

    public static ValueMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Object dynamicMethod(int method) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[0]);
            case 3:
                return new ValueMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            // Set-memoized and get-parser requests throw here; generated protobuf code returns
            // null and a parser.
            default:
                throw new UnsupportedOperationException("method " + method);
        }
    }
}
