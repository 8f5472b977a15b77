// Stands for a download status that changes nothing for the collector.
package unnamed;

public interface IdleSignal extends Signal {
}
