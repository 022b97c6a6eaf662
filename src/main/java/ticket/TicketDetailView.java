/*
 * Contract for a ticket detail screen. Some members are queries that return the screen's current
 * state: the ticket, its id and level, the selected level, the action form, the comment adapter,
 * and flags for read-only, owner, favorite, sending, refreshing and attachment visibility. The
 * others are commands that push data or feedback to the screen: binding, showing and updating a
 * ticket, comments, documents and their selection, history links, users, and loading indicators
 * with an optional cancelable flag. It also covers toasts, keyboard and focus handling, and
 * closing or dismissing the screen. findUser looks up a NewsItem by a string value, and
 * errorService receives a failed service call as a HappyException.
 */
package ticket;

import android.os.Bundle;
import android.view.View;

import com.valtevel.woworker.beans.ActionTicket;
import com.valtevel.woworker.beans.DocumentTicket;
import com.valtevel.woworker.beans.LevelTicket;
import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.customviews.CommentView;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.GenericFieldsForm;
import app.model3.LinkResponse;
import app.model3.NewsItem;
import app.model3.TicketResponse;
import app.model3.SignStatus;
import app.model3.UserInfoList;
import comment.CommentDelegate;

public interface TicketDetailView {

    NewsItem findUser(String value);

    void bindTicket(TicketResponse ticket);

    void markTicket(TicketResponse response);

    void setStatusFilter(UserInfoList filters);

    void setupViews();

    void setTicket(TicketResponse tic);

    void restoreState(Bundle bundle);

    TicketResponse getTicket();

    void showLoadingView();

    void reload();

    void hideKeyboard();

    void setComments(SignStatus comments);

    void clearFocus();

    boolean isReadOnly();

    int getCount();

    CommentDelegate getAdapter();

    void setDocumentSelected(DocumentTicket document, boolean selected);

    boolean isAttachmentsVisible();

    boolean isOwner();

    String getTitle();

    void showDocumentDetail(DocumentTicket document);

    void close();

    LevelTicket getSelectedLevel();

    GenericFieldsForm getAction();

    void showUser(UserInfo user);

    void refreshDetail();

    void errorService(HappyException exception);

    void showTicket(TicketResponse ticket);

    void updateTicket(TicketResponse response);

    void startLoading(String message, boolean cancelable);

    void refresh();

    void showTitle(String title);

    void showHistory(LinkResponse link);

    boolean isFavorite();

    void showFab();

    void finishLoading();

    boolean isSending();

    void applyAction(GenericFieldsForm evaluateForm, ActionTicket action, boolean changeState);

    int getLevel();

    int getTicketId();

    void applyLevel(TicketResponse data, LevelTicket level);

    void openDocument(DocumentTicket ticket);

    void showToast(String message);

    void addDocument(DocumentTicket doc);

    void showView(View view);

    void dismiss();

    boolean isRefreshing();

    boolean hasComments();

    CommentView.CommentListener getCommentListener();
}
