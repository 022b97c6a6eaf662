/*
 * Declares the callbacks a feed screen implements on top of LoadingView. They cover result states
 * such as no results, retry and errors, the story list and its likes and favorites, and row
 * binding for stories and coworkers. They also open detail screens for stories, documents, pages
 * and the personal wall, and handle dialogs, sharing, toasts and closing.
 */
package app.feed2;

import android.view.View;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.mvp.LoadingView;
import app.model3.UserData;
import app.model3.UserSession;
import app.ui.popups.PopupItem;
import autoplay.AutoplayState;
import chat.ChatListItem;

public interface BrinoNexView extends LoadingView {

    void showNoResults();
    void showCategories(ArrayList<ChatListItem> categories);
    void setRefreshing(boolean refreshing);
    /**
     * There are two error paths: this one receives the HappyException itself, while showError
     * takes only a message string.
     */
    void errorService(HappyException ex);
    void showRetry();
    void onRefreshDone();
    void showError(String message);
    void showArea(CompanyArea companyArea);
    void showCategoryArea(Category category, CompanyArea companyArea);
    void setTabSelected(boolean clearFilter, String label, int categoryId);
    void clearSelection();
    void showUsers(ArrayList<UserSession> list);
    void setAdapter(AutoplayState state);
    void setStoryLiked(Story story, boolean liked);
    void setStoryFavorite(Story story, boolean isFavorite);
    void bindStoryView(View itemView, String id, String imageUrl, String text, String label, boolean withAttachment);
    void bindCoworkers(View itemView, ArrayList<PopupItem> list);

    /**
     * The adapter of the profile's rows, given once it is built.
     */
    void attachPresenter(StoryAdapter presenter);
    void setTitle(String title);
    void showCurrentUser(UserData entity);
    void showPageDetail(UserData userData);
    void showStoryDetail(Story story);
    /**
     * This differs from showStoryComments below, which takes an isPublic flag; this one takes a
     * command string and a readOnly flag.
     */
    void showStoryComment(Story story, String command, boolean readOnly);
    void showDocument(Document document);
    void showShareDialog(String subject, String text, String url);
    void dismissDialog();
    void close();
    void showToast(String msg);
    /** The signed-in user's own profile may publish on the personal wall. */
    void showPersonalWall(UserData profile);
    void showStoryComments(Story story, boolean isPublic);
    void showReactions(Story story, boolean isPublic);
    void openOption(String option);
    void showNewPost();
    /** The profile's user belongs to the signed-in user's areas; name is the user's full name. */
    void showUserAreaInfo(String name);
}
