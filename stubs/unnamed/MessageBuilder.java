// Stands for protobuf-lite's GeneratedMessageLite.Builder: holds a new message made from the default instance.
package unnamed;

public class MessageBuilder implements MessageFactory {
    public final LiteMessage defaultInstance;
    public final LiteMessage instance;

    public MessageBuilder(LiteMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = (LiteMessage) defaultInstance.h(4);
    }

    @Override
    public LiteMessage a() {
        return instance;
    }
}
