/*
 * Base for two uses of one pair of fields: wrapping CompatMenuItem objects, and registering a
 * ChangeReceiver on a ReceiverHost's context with a subclass-built IntentFilter. Which constructor
 * runs decides what host and receiver hold; register and unregister expect the ReceiverHost form.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.view.MenuItem;

public abstract class BroadcastRegistration {
    // The ReceiverHost, or the cache of wrapped menu items
    public Object host;

    // The Context used for wrapping menu items, or the registered ChangeReceiver
    public Object receiver;

    public BroadcastRegistration(Context context) {
        this.receiver = context;
    }

    public BroadcastRegistration(ReceiverHost host) {
        this.host = host;
    }

    public abstract IntentFilter createIntentFilter();

    public abstract int getFilterType();

    /**
     * Other items pass through; each CompatMenuItem gets one MenuItemWrapper, created on first
     * request and cached in a FlagMap keyed by the item.
     */
    public MenuItem wrapMenuItem(MenuItem item) {
        if (!(item instanceof CompatMenuItem)) {
            return item;
        }
        CompatMenuItem realItem = (CompatMenuItem) item;
        if (host == null) {
            host = new FlagMap(0);
        }

        FlagMap menuItems = (FlagMap) this.host;
        MenuItem menuItem = (MenuItem) menuItems.get(realItem);
        if (menuItem == null) {
            menuItem = new MenuItemWrapper((Context) this.receiver, realItem);

            menuItems.put(realItem, menuItem);
        }
        return menuItem;
    }

    public abstract void onUpdate();

    public void register() {
        boolean hasActions;
        // Unregistering first means repeated register calls leave at most one registration.
        unregister();
        IntentFilter intentFilter = createIntentFilter();
        // A filter with no actions registers nothing, leaving receiver null.
        if (intentFilter.countActions() == 0) {
            hasActions = false;
        } else {
            hasActions = true;
        }
        if (!hasActions) {
            return;
        }
        if (this.receiver == null) {
            this.receiver = new ChangeReceiver(0, this);
        }
        ((ReceiverHost) host).context.registerReceiver((ChangeReceiver) receiver, intentFilter);
    }

    public void unregister() {
        if (receiver != null) {
            // Context.unregisterReceiver throws IllegalArgumentException for an unregistered
            // receiver; it is ignored and the field cleared either way.
            try {
                ((ReceiverHost) host).context.unregisterReceiver((ChangeReceiver) receiver);
            } catch (IllegalArgumentException e) {
            }
            this.receiver = null;
        }
    }
}
