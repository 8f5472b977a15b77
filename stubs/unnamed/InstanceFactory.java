// Stands for Firebase's ComponentFactory: makes a component's instance from the container.
package unnamed;

public interface InstanceFactory {
    Object create(InstanceContainer container);
}
