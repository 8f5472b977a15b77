// Stands for Firebase's ComponentContainer, which a component factory may read other components from; none of its members is called here.
package unnamed;

public interface InstanceContainer {
}
