// Stands for the GenAI client's telemetry event: one of its create, inference and close parts is set.
package unnamed;

public final class ReplyMessage {
    public Object createPart;
    public Object inferencePart;
    public Object closePart;
}
