// Stand-in for kotlin's Function0 under the name the files use (smallest form; issue 3 owns it).
package unnamed;

public interface Provider {
    Object invoke();
}
