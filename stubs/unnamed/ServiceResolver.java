// Stands for Firebase's ComponentContainer: finds the instance registered for a type.
package unnamed;

public interface ServiceResolver {
    Object resolve(Class type);
}
