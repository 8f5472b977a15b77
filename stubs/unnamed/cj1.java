// Stands for protobuf-lite's GeneratedMessageLite.Builder under another name; it is MessageBuilder.
package unnamed;

public class cj1 extends MessageBuilder {
    public cj1(LiteMessage defaultInstance) {
        super(defaultInstance);
    }
}
