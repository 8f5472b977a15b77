// Stand-in for the failure half of a futures callback: told why the future failed.
package unnamed;

public interface Transformer {
    void onFailure(Throwable throwable);
}
