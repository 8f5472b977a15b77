package unnamed;

import com.dordarex.client.ui.MainActivity;

/**
 * MainActivity as the assistant and its tasks reach it (AssistantHolder.current holds it weakly).
 */
public final class ContextHolder {
    public final MainActivity activity;

    public ContextHolder(MainActivity activity) {
        this.activity = activity;
    }
}
