// Stands for a GenAI telemetry event part (the inference options), built from the options builder.
package unnamed;

public final class OverridesPart {
    public final Object options;

    public OverridesPart(Object options) {
        this.options = options;
    }
}
