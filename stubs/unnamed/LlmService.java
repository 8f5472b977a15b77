// Stands for the GenAI client's LLM inference service that a streaming callback belongs to.
package unnamed;

public class LlmService {
}
