// Stands for the GenAI client's prompt request: its content and the output schema asked for (null for plain text).
package unnamed;

public final class ContinuationState3 {
    public PromptContent content;
    public OutputSchema schema;
}
