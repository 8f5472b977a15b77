// Stands for protobuf-lite's builder seen as a maker of new messages.
package unnamed;

public interface MessageFactory {
    LiteMessage a();
}
