// Stands for datatransport's Clock.
package unnamed;

public interface Clock {
    long getTime();
}
