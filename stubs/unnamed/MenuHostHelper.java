// Stand-in for androidx.core.view.MenuHostHelper: the menu providers a menu host (the Toolbar) tells when its menu closes.
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public class MenuHostHelper {
    public final CopyOnWriteArrayList<Entry> menuProviders = new CopyOnWriteArrayList<>();

    /** One added provider (androidx.core.view.MenuProvider). */
    public static final class Entry {
        public final Provider provider;

        public Entry(Provider provider) {
            this.provider = provider;
        }
    }

    public interface Provider {
        void onMenuClosed();
    }
}
