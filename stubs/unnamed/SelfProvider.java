// Stand-in for a library provider interface whose implementation hands out itself.
package unnamed;

public interface SelfProvider {
    Object getSelf();
}
