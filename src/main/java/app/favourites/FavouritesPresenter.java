/*
 * Presenter contract: attach a view, refresh, show a message and read the user session.
 */
package app.favourites;

import app.model3.UserSession;

public interface FavouritesPresenter {

    void attachView(FavouritesView view);

    void refresh();

    void showMessage(String comment, int commentPos);

    UserSession getUserData();
}
