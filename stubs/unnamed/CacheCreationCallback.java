// Stand-in for the Play services callbacks that MultiTypeHolder's library kinds answer besides the cache-creation log (ResultCodes): a task's completion and a feature client's failure.
package unnamed;

public interface CacheCreationCallback {
    void removeListener(HomeServerList task);

    void forwardResult(EventData eventData);
}
