// Stands for the GenAI client's prompt content: its blocks and the generation options logged with it.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PromptContent {
    public final List<ContentBlock> contents = new ArrayList<>();
    public Object primaryOption;
    public Object secondaryOption;
    public Object extraOption;
}
