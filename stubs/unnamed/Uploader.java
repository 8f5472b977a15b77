// Stands for datatransport's Uploader; none of its members is called here.
package unnamed;

public interface Uploader {
}
