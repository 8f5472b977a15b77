// Stands for a component a library factory looks up before it builds its handler; none of its members is called here.
package unnamed;

public final class HttpConfig {
}
