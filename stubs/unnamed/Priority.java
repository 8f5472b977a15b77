// Stands for datatransport's Priority.
package unnamed;

public enum Priority implements ScheduleKey {
    DEFAULT, VERY_LOW, HIGHEST
}
