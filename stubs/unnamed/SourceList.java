// Stands for the indexed list that Guava's index-based iterator reads (size and get).
package unnamed;

public interface SourceList {
    int size();

    Object get(int index);
}
