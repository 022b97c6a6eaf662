/*
 * Declares what the wall screen offers its presenter: loading, message and dialog indicators, list
 * and comment updates, area display, error reporting, and access to its activity and current
 * story. WallPresenterImpl drives it from its request callbacks, usually calling finishLoading
 * before showing a result or error.
 */
package app.brinonex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.valtevel.woworker.beans.Comment;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.Reaction;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.beans.Vote;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.CommentsPage;
import app.model3.PostComments;

import autoplay.AutoplayState;

public interface WallView {
    void restoreState(Bundle instance);

    /**
     * WallPresenterImpl uses this activity for area lookups and document downloads, so it must be
     * available once the view is set.
     */
    Activity getActivity();

    void finishLoading();

    void showDetails(CommentsPage commentsPage);

    void onTimeout();

    void dismissKeyboard();

    void showEmptyMessage();

    void clearItems();

    void showTitle(String filterCategory);

    void showSubtitle(String searchText);

    /**
     * Takes an int even though the parameter is named filterText.
     */
    void setFilter(int filterText);

    String getSearchText();

    void refreshList();

    void hideView(View infoMessage);

    void showItems();

    void showComments(PostComments comments);

    void updateComment(Comment comment);

    void showVote(Vote vote);

    void addComment(Comment comment);

    void setStoryCount(int i);

    boolean canSend(String text, String metadata, int areaSelect);

    void clearDraft();

    void showNoResults();

    void showArea(CompanyArea area, boolean reload, boolean scrollTop);

    void showConfirm();

    void errorService(HappyException reason);

    Story getCurrentStory();

    void stopRefresh();

    void openDocument(Document document);

    void showReaction(Reaction reaction, String currentUserId);

    void hideMessage();

    void showFailure(HappyException reason);

    /**
     * Receives the translated progress text the presenter shows just before sending a request.
     */
    void showMessage(String text);

    void hideKeyboard();

    void showEmpty();

    AutoplayState getShareData();

    void showLoadingDialog();

    void dismissDialog();

    /**
     * Receives the int that a request stored in its extras and that a callback read back.
     */
    void setPosition(int position);

    void setRefreshing(boolean setStatus);

    void showProgress();

    void showLink(String link);

    void showRetry();

    void onTransactionDone();

    void hideOverlay();
}
