// Stands for protobuf-lite's GeneratedMessageLite.Builder under another name; it is MessageBuilder.
package unnamed;

public class ProtoMessageFactory extends MessageBuilder {
    public ProtoMessageFactory(LiteMessage defaultInstance) {
        super(defaultInstance);
    }
}
