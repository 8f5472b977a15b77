// Stand-in for androidx.appcompat.view.menu.MenuPresenter.Callback: told when a presenter opens a sub-menu or closes a menu.
package unnamed;

public interface PresenterCallback {
    boolean onSubMenuOpened(MenuBuilder subMenu);

    void onMenuClosed(MenuBuilder menu, boolean allMenusAreClosing);
}
