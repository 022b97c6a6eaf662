/*
 * Lists what a post screen must offer its presenter and other callers: a loading dialog, keyboard
 * control, group and status selection, mention and poll state, draft restore, and reporting of a
 * loaded story, an empty result or a service error. PostPresenter drives startLoading,
 * finishLoading, errorService, showStoryPreview and showEmptyState around a publish request.
 */
package app.post;

import android.content.Intent;

import com.valtevel.woworker.beans.Draft;
import com.valtevel.woworker.beans.Mention;
import com.valtevel.woworker.beans.Poll;
import com.valtevel.woworker.beans.Status;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import api.parser.PostStatus;

public interface PostScreenView {

    /**
     * PostPresenter opens it non-cancelable while a post is being published.
     */
    void startLoading(String text, boolean isCancelable);

    void handleIntent(Intent intent);

    void finishLoading();

    String getGroupId();

    void setGroupId(String groupId);

    void showKeyboard();

    void hideKeyboard();

    void setGroup(AreaCategory area);

    void restoreDraft(Draft draft);

    void showSaved(String key, String value);

    void setMentions(ArrayList<Mention> mentions);

    boolean isLoading();

    boolean isSaving();

    ArrayList<AreaCategory> getPollMentions();

    Poll getPoll();

    void setSendEnabled(boolean isSendEnabled);

    PostStatus getPostStatus();

    void clearInput();

    void setText(String caption);

    void showStatus(Status selected);

    void showMentionPicker();

    boolean isEditable();

    void clearPoll();

    Status getStatus();

    int getMediaCount();

    void showPicker();

    AreaCategory getSelectedGroup();

    void setPoll(Poll poll);

    void resetForm();

    void refreshView();

    Story getStory();

    void setAnonymous(boolean isChecked);

    boolean isMediaAttached();

    boolean isPollOpen();

    /**
     * Called when a publish returns no story.
     */
    void showEmptyState();

    void errorService(HappyException e);

    void showStoryPreview(Story story);
}
