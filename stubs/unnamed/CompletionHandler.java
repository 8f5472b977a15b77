// Stands for a library completion callback: complete hands over the result (null when there is none).
package unnamed;

public interface CompletionHandler {
    void complete(Object result);
}
