package app.brinonex;

import android.view.View;

import com.valtevel.woworker.beans.Comment;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Hashtag;
import com.valtevel.woworker.beans.Story;

import app.attachments.StoryListView;
import app.model3.HashtagResponse;

/**
 * Link from the story rows back to the host screen. The holders also read the permission flags
 * (canValidate, isApprover, isReviewer) and the company area from it to decide what to show.
 */
public interface PostActionListener extends StoryListView {
    void onShowDetails();
    void onDismiss();
    void onShowMenu();
    CompanyArea getCompanyArea();
    void onLinkClicked(String link);
    boolean isReviewer();
    boolean isApprover();
    void onCommentClicked(View view, Comment comment);
    void onCommentMenuClicked(View view, Comment comment);
    void onOptionSelected(Story story, int position);
    boolean getReactionsText();
    void requestMoreReactions();
    void onReactionSelected(int reactionId, String likeType);
    void onTitleClicked();
    void onCoworkerSelected(Coworker coworker);
    boolean canValidate();
    boolean isEditable();
    void onValidateStory(Story item);
    void onHashtagRemoved(Hashtag hashtag);
    void onHashtagAdded(Hashtag hashtag);

    /** Opens the comments of the post. */
    void openComments();

    /** The button of an event post, shown to its managers, was tapped. */
    void onEventButton();

    /** @return the hashtag settings that the hashtag of a post is shown with. */
    HashtagResponse getHashtagConfig();
}
