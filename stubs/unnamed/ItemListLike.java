// Stands for a Play services marker interface of its list-holding records.
package unnamed;

public interface ItemListLike {
}
