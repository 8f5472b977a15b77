// Stands for a GenAI telemetry event part (the inference options); none of its members is called here.
package unnamed;

public final class OverridesPart {
}
