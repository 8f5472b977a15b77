// Stands for protobuf-lite's InvalidProtocolBufferException under its hidden name; it is ProtoParseException.
package unnamed;

public class hh1 extends ProtoParseException {
    public hh1(String message) {
        super(message);
    }
}
