// Stands for the GenAI client's download listener (start, progress, failure, end).
package unnamed;

public interface StreamListener2 {
    void onFailure(EventData eventData);

    void onEnd();

    void onProgress(long bytes);

    void onStart(long bytes);
}
