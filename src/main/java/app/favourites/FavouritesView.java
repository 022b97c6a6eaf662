/*
 * Callbacks a presenter uses to drive the favourites view: loading and empty states, the loaded
 * list, service errors, per-group and per-child refreshes, and a title and text.
 */
package app.favourites;

import com.valtevel.woworker.beans.Favourite;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface FavouritesView {

    void showEmpty();

    void finishLoading();

    void showProgress();

    void showFavourites(ArrayList<Favourite> favourite);

    void errorService(HappyException e);

    void notifyGroupChanged(int groupPos, int commentPos, int commentCount);

    void notifyChildChanged(int groupPos, int commentPos);

    void showTitle(String title);

    void showText(String comment);
}
