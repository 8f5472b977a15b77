// Stands for protobuf-lite's RawMessageInfo under another name; it is RawMessageInfo.
package unnamed;

public class MessageSchema extends RawMessageInfo {
    public MessageSchema(LiteMessage defaultInstance, String info, Object[] objects) {
        super(defaultInstance, info, objects);
    }
}
