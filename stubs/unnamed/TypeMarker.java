// Stands for the field annotation type of the generated encoders under another name; it is ClassRef.
package unnamed;

public abstract class TypeMarker extends ClassRef {
}
