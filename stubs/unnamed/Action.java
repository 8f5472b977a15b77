// Stands for kotlin.jvm.functions.Function0 under the name the app's files use.
package unnamed;

import kotlin.jvm.functions.Function0;

public interface Action extends Function0 {
}
