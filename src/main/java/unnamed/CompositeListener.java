/*
 * Fans each event out to its listeners in insertion order. The constructor seeds the list with a
 * single NetworkListener built from the context and config.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class CompositeListener implements EventListener {
    public final ArrayList listeners = new ArrayList();

    public CompositeListener(Context context, ListenerConfig config) {
        EventListener eventListener = new NetworkListener(context, config);
        this.listeners.add(eventListener);
    }

    @Override
    public final void onEvent(MultiTypeHolder multiTypeHolder) {
        ArrayList listeners = this.listeners;
        // Size is read once, so listeners added during dispatch are not called in the same round.
        int size = listeners.size();
        int i = 0;
        while (i < size) {
            Object listener = listeners.get(i);
            i++;
            ((EventListener) listener).onEvent(multiTypeHolder);
        }
    }
}
