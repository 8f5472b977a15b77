// Stand-in for androidx.appcompat.view.menu.BaseMenuPresenter as ActionMenuPresenter's popup callbacks see it: the menu it presents and the callback it reports to.
package unnamed;

public class PanelState {
    public MenuBuilder menu;
    public PresenterCallback callback;

    public PanelState(MenuBuilder menu, PresenterCallback callback) {
        this.menu = menu;
        this.callback = callback;
    }
}
