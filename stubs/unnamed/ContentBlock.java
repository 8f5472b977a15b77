// Stands for one block of the GenAI client's prompt content: its parts in order.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ContentBlock {
    public final List parts = new ArrayList();
}
