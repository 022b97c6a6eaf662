package app.brinonex;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.Mention;
import com.valtevel.woworker.beans.Reaction;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.model3.PostComments;
import app.ui.popups.PopupItem;
import chat.ChatListItem;

/**
 * Screen of one post and its comments, driven by StoryDetailPresenter: the comment input, the
 * list, the dialogs it asks for and the screens it opens. Bundles carry the extras of the screen
 * to open.
 */
public interface StoryDetailView {

    /** Told the answer of the silence dialog: true when the user chose to silence. */
    interface SilenceListener {
        void onSilenceChosen(boolean silenced);
    }

    Context getContext();

    Activity getActivity();

    Lifecycle getLifecycle();

    /** @return false once the screen is finishing, so late results are dropped. */
    boolean isActive();

    void close();

    /** Binds the list, the input and the comment bar; runs before anything is shown. */
    void initViews();

    void setSessionId(String sessionId);

    void showProgress();

    void finishLoading();

    void hideRefresh();

    void onReloadStarted();

    void showMessage(String message);

    void errorService(HappyException e);

    /** Shows why the post could not be loaded; a null response gets the generic error. */
    void showLoadError(PostComments response);

    void showErrorDialog(String title, String message);

    // ----- list -----

    void resetViews();

    void setAdapter(BrinoNexAdapter adapter);

    void setItems(ArrayList<ChatListItem> items);

    void scrollToBottom();

    void reloadContent();

    void showArea(CompanyArea area);

    void showLinkHint(String text);

    // ----- comment input -----

    String getCommentText();

    void setCommentText(String text);

    void setCursorPosition(int position);

    ArrayList<Mention> getMentions();

    void setMentions(ArrayList<Mention> mentions);

    Reaction getSelectedReaction();

    void setReaction(Reaction reaction);

    void resetInput();

    void clearCommentInput();

    /** @return true while an attachment of the comment is still uploading. */
    boolean hasPendingUpload();

    /** @return true when the pending upload is a video. */
    boolean isVideoPending();

    /** @return the uploaded attachments of the comment. */
    ArrayList<String> getAttachment();

    String getAttachmentType();

    void showCommentBar();

    void hideCommentBar();

    void configureCommentBar(boolean commentsEnabled, boolean reactionsEnabled);

    // ----- dialogs -----

    void showPopup(ArrayList<PopupItem> items, View anchor);

    void showConfirmDialog(String title, String message, DialogInterface.OnClickListener onConfirm);

    void showSilenceDialog(SilenceListener listener, boolean admin);

    void showAttendanceDialog(String title, DialogInterface.OnClickListener onConfirm,
                              DialogInterface.OnClickListener onDecline);

    /** Like showAttendanceDialog, with the state already chosen ("1" attending, "2" not). */
    void showChangeAttendanceDialog(String title, DialogInterface.OnClickListener onConfirm,
                                    DialogInterface.OnClickListener onDecline, String confirmedState);

    void showConfirmationLimit(String text);

    void showConfirmationPrompt();

    void showPrompt();

    void showReviewDialog();

    void showCancelDialog(String title, String message);

    void showDeleteDialog();

    void showDeleteCommentDialog(String commentId, String title);

    void showDisableDialog();

    void showDisableCommentDialog(String commentId);

    void showMuteDialog();

    void showSubscribeDialog();

    void showUserProfile(String fullName, String imageUrl);

    // ----- screens -----

    void openProfile(Coworker coworker);

    void openStoryInfo(Bundle extras);

    void showInvitations(Bundle extras);

    void showReactions(Bundle extras);

    void openAttendees(Bundle extras);

    /** Opens the comment composer for a result with the given request code. */
    void startComposer(Bundle extras, int requestCode);

    void openCommentEditor(Bundle extras);

    void openEventEditor(Bundle extras);

    void openCategoryScreen(Bundle extras);

    void openSection(Bundle extras);

    void openSearch(Bundle extras);

    void openQrScanner();

    void openMedia(Story story);

    void openAttachment(Story story);

    void showDocument(Document document);

    /** Shares the post through the channel named by type; url may be null. */
    void share(View anchor, String type, String title, String url, String storyId);
}
