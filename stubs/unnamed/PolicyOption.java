// Stands for the coroutine library's default dispatcher object, kept by Constants.
package unnamed;

public class PolicyOption {
    public static final PolicyOption DEFAULT = new PolicyOption();
}
