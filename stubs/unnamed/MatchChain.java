// Stands for a field descriptor's property map: annotation type to annotation value.
package unnamed;

import java.util.HashMap;

public class MatchChain extends HashMap {
}
