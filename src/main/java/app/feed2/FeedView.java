/*
 * Declares what the feed screen offers its presenter: progress and error display, the story list,
 * area and page display, search state, and access to the hosting Activity. FeedPresenterImpl pairs
 * showProgress before a request with finishLoading once a response or failure arrives. It sends
 * failures to errorService and uses getActivity to construct AreaSelectionPresenter and
 * DocumentDownloadTask.
 */
package app.feed2;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.model3.UserData;
import app.ui.popups.PopupItem;

public interface FeedView {


    String getSearchQuery();

    void clearSearch();

    void showStories(ArrayList<Story> stories);

    void finishLoading();

    void showProgress(String msg);

    void errorService(HappyException ex);

    void onNoData();

    Activity getActivity();

    void onResult(Object result);

    void setRefreshing(boolean refreshing);

    void refresh();

    void resetView();

    /**
     * FeedPresenterImpl calls this from onActionDone, after a comment request is confirmed.
     */
    void clearList();

    boolean isListEmpty();

    void applyArea(CompanyArea companyArea, boolean force, boolean downloadGroup, boolean loadMenu);

    void showArea(CompanyArea area);

    boolean isPageActive();

    String getTitle();

    void showStory(Story story);

    void showDocument(Document document);

    void showAlert(String message);

    boolean hasPermission(String sessionId, String permission);

    void reloadList();

    ArrayList<PopupItem> getAllItems();

    ArrayList<PopupItem> getSelectedItems();

    /**
     * FeedPresenterImpl calls this from onRecord only for non-null data, after its JSON has been
     * cached.
     */
    void showPage(UserData userData);

    void restoreState(Bundle state);

    void openUri(Uri uri, String title);

    UserData getPage();

    boolean isRefreshing();

    void updateStory(Story story);

    void showToast(String message);
}
