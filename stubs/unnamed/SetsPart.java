// Stands for a GenAI telemetry event part (the inference event); none of its members is called here.
package unnamed;

public final class SetsPart {
}
