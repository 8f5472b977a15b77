// Stands for kotlinx.coroutines.Dispatchers under its hidden name: b = Dispatchers.IO.
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class il {
    public static final CoroutineDispatcher b = Dispatchers.getIO();

    private il() {}
}
