/*
 * Display operations that FeedPresenter drives from its request callbacks. It shows feeds,
 * stories, coworkers and areas, toasts and dialogs, errors and empty states, and ends loading. It
 * also supplies the Activity the presenter needs for area lookup and document download.
 */
package app.feed;

import android.app.Activity;
import android.os.Bundle;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.beans.Vote;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.model3.HomeData;
import app.model3.UserSession;

import categories.CategoryItem;

public interface FeedView {

    void showProgress();

    UserSession getUserData();

    boolean isFiltered();

    void showCategory(Category entry);

    /**
     * showCoworker receives the last flag of FeedPresenter.onAreaSelected.
     */
    void showArea(CompanyArea filter, boolean showCoworker);

    void showCoworkers(ArrayList<Coworker> users);

    void showFeed(HomeData data);

    void errorService(HappyException exception);

    void resetList();

    void hideMessage();

    void showNoData();

    boolean hasData();

    void showMessage(String title, String message);

    void showErrorScreen();

    void restoreState(Bundle savedInstance);

    ArrayList<Category> getCategories();

    void showDialog();

    void dismissDialog();

    void showToast(String message);

    void openDocumentView(Document doc);

    ArrayList<CategoryItem> buildCategoryItems(ArrayList<Category> entries);

    /**
     * Called by most presenter callbacks, on both success and error, to end any loading indicator.
     */
    void finishLoading();

    void updateCounters(int action, final int value, final int pos);

    void updateLikes(int value, int action, final int pos);

    void updateStoryVote(Story story, Vote vote);

    void showEmpty();

    /**
     * Must return a live Activity when getCompanyArea or openDocument run, as the presenter uses
     * it without a null check.
     */
    Activity getActivity();

    void clearList();

    void removeStory(Story story);

    void hideRefresh();

    void showStories(ArrayList<Story> stories);

    void showStory(Story story);

    void replaceStory(int position, Story story);

    void updateStoryAt(int position, Story story);

    void openStory(Story story);

    void scrollToTop();

    void insertStory(int index, Story story);

    /**
     * Receives the code that requestPage sent through the bundle.
     */
    void setTotalCount(int count);
}
