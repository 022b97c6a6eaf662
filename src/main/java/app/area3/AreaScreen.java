package app.area3;

import app.mvp.LoadingView;
import menu.MenuItemTag;

/**
 * Pantalla que muestra el área seleccionada.
 */
public interface AreaScreen extends LoadingView {
    void showDefaultView();

    void showSelectedArea(MenuItemTag menuItem);

    void showUserName(String loggedName);

    /**
     * Shown when a lookup started from a search finds no area.
     */
    void showEmptyGroup();
}
