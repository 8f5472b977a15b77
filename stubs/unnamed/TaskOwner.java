// Stands for the GenAI download task that owns a download listener (only its type picks the constructor).
package unnamed;

public interface TaskOwner {
}
