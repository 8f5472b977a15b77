/*
 * Lite message type with two int fields, whose registered default instance answers the runtime's
 * dynamicMethod requests.
 */
package unnamed;

public final class ProtoSettingsMessage extends LiteMessage {
    private static final ProtoSettingsMessage DEFAULT_INSTANCE = new ProtoSettingsMessage();

    
    private int status_;

    
    private int level_;

    static {
        LiteMessage.registerDefaultInstance(ProtoSettingsMessage.class, DEFAULT_INSTANCE);
    }

    public static ProtoSettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int op) {
        // op 1 gives byte 1, 3 the message info, 4 a fresh instance, 5 a factory and 6 the default
        // instance; op 2 and any other value reach throw null, which throws NullPointerException.
        switch (op - 1) {
            case 0 -> {
                return (byte) 1;
            }
            case 2 -> {
                Object[] info = {"", "", SettingsVerifier.INSTANCE};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", info);
            }
            case 3 -> {
                return new ProtoSettingsMessage();
            }
            case 4 -> {
                return new ProtoMessageFactory(getDefaultInstance());
            }
            case 5 -> {
                return DEFAULT_INSTANCE;
            }
            default -> throw null;
        }
    }

}
