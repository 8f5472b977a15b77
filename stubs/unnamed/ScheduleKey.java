// Stands for datatransport's Priority as the key of the scheduler's back-off table.
package unnamed;

public interface ScheduleKey {
}
