// Stands for the GenAI client's structured-output schema of a prompt; only its presence is read here.
package unnamed;

public final class OutputSchema {
}
