// Stands for protobuf-lite's RawMessageInfo under another name; it is RawMessageInfo.
package unnamed;

public class ph1 extends RawMessageInfo {
    public ph1(LiteMessage defaultInstance, String info, Object[] objects) {
        super(defaultInstance, info, objects);
    }
}
