// Stands for the GenAI client's telemetry generation mode.
package unnamed;

public enum GenerationMode {
    GENERATION_MODE_REGENERATIVE
}
