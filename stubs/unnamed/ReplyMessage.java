// Stands for the GenAI client's prompt-cache telemetry event: one of its parts (create, inference or close) is set.
package unnamed;

public final class ReplyMessage {
    public StateHolder createPart;
    public SettingsParts inferencePart;
    public SourceHolder closePart;
}
