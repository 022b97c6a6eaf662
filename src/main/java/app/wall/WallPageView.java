/*
 * Calls that the wall screen and the data side make to drive the wall page. WallFragment holds its
 * WallPagePresenter as this type, and WallRepository reports loading state, loaded pages, stories
 * and errors through it.
 */
package app.wall;

import android.app.Activity;

import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface WallPageView {

    boolean isAttached();

    void setLoadedPage(int page);

    void startLoading(String message, boolean isAllScreen);

    void finishLoading();

    void setTitle(String title);

    void showStories(ArrayList<Story> stories);

    void errorService(HappyException exception);

    Activity getActivity();

    void hideRefresh();

    void setRefreshing(boolean enabled);

    void showDocument(Document document);
}
