// Stands for the GenAI client's prompt API stages, in the order the telemetry maps them (create, inference, count tokens, close).
package unnamed;

public enum PromptStage {
    CREATE,
    INFERENCE,
    COUNT_TOKENS,
    CLOSE
}
