// Stand-in for a library event observer: told each progress event of a download.
package unnamed;

public interface Observer {
    void onProgress(Object event);
}
