// Stands for the GenAI prompt cache's context handed to the cache-creation callback; none of its members is called here.
package unnamed;

public final class CacheContext {
}
