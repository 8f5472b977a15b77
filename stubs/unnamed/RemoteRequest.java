// Stands for the SafeParcelable request a RemoteServiceClient's service takes.
package unnamed;

public abstract class RemoteRequest extends AbstractParcelable {
}
