// Stands for the SafeParcelable request a BoundServiceClient's service takes.
package unnamed;

public abstract class BoundServiceRequest extends AbstractParcelable {
}
