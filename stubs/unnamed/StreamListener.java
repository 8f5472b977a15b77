// Stands for the GenAI client's listener of streamed output (partial chunks, then the final text).
package unnamed;

public interface StreamListener {
    void onOutput(String output);

    void onFirstOutput(String output);

    default void onPartial(String output) {
        onOutput(output);
    }

    default void onFinal(String output) {
        onOutput(output);
    }
}
