// Stands for androidx.core's SupportMenuItem: a menu item of the support menus, which the platform sees through a wrapper.
package unnamed;

import android.view.MenuItem;

public interface CompatMenuItem extends MenuItem {
}
