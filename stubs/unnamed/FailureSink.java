// Stands for the GenAI client's failure listener (a failed feature call is reported to it).
package unnamed;

public interface FailureSink {
    void reportFailure(EventData failure);
}
