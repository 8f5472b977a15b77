// Stands for a GenAI telemetry event part (the inference options: the generation mode the cache is made with).
package unnamed;

public final class OverridesPart {
    public final Object options;

    public OverridesPart(Object options) {
        this.options = options;
    }
}
