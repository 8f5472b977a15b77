// Stands for datatransport's SQLite cursor function (reads the cursor, gives a value).
package unnamed;

public interface CursorFunction {
    Object apply(Object cursor);
}
