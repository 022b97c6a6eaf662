/*
 * Declares the callbacks a post editor screen exposes on top of LoadingView: loading and error
 * display, a character counter, poll, status, story and draft rendering, and flags for read-only,
 * enabled and visibility state. It also hands out two of its widgets, the mention input field and
 * the photo view, so callers can work on them directly rather than through messages.
 */
package app.post;

import android.widget.MultiAutoCompleteTextView;

import com.valtevel.woworker.beans.Draft;
import com.valtevel.woworker.beans.Status;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.customviews.story.AddPhotoView;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.mvp.LoadingView;

import app.model3.NewsItem;

import chat.picker.ChatDraft;

public interface PostEditorView extends LoadingView {

    void errorService(HappyException e);

    MultiAutoCompleteTextView getMentionInput();

    void showLoading();

    /**
     * Receives both the text to show and the raw number of characters remaining.
     */
    void showCounter(String counterText, int charsLeft);

    void clearFocus();

    void showPoll(String owner, NewsItem pollData, String ownerId);

    void setChecked(boolean value);


    void setEnabled(boolean value);

    void showMessage(String message);

    void hideLoading();

    void showStatuses(ArrayList<Status> elements);

    void setFlags(boolean important, boolean anonymous);

    void showDraft(Draft draft);

    void setCaption(String caption);

    void showOptions(ChatDraft draft);

    void showHint(String text);

    void showTitle(String title);

    void setReadOnly(boolean readOnly);

    void setMaxLength(int maxLength);

    void showStatusInfo(Status status);

    void showError(String message, boolean finishActivity);

    void showStoryInfo(Story story);

    void setVisibility(boolean visible);

    void showStoryView(Story story);

    void setLoading(boolean isLoading);

    AddPhotoView getPhotoView();
}
