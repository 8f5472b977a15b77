// Stands for datatransport's SchedulerConfig.Flag: conditions a job waits for.
package unnamed;

public enum NetworkFlag {
    NETWORK_UNMETERED, DEVICE_IDLE
}
