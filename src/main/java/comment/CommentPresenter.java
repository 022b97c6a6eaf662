/*
 * Coordinates the comment editor. State is restored from a Bundle, load fills the screen from the
 * repository, and user actions update the chosen reaction, area and media. send then hands
 * everything to the repository. A non-null comment means an existing comment is being edited,
 * which turns off drafts and can lock the reaction. An unsent new comment is saved as a draft
 * keyed by story and parent id, and the draft is removed once it has been shown.
 */
package comment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.Comment;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Draft;
import com.valtevel.woworker.beans.Reaction;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import api.parser.StringUtils;
import strings.StringDecoder;

import app.model3.UserSession;

public class CommentPresenter implements CommentListener {

    private final CommentEditorView view;
    private final CommentSource repository;

    /**
     * The comment being edited, or null for a new one. Only restoreState sets it, and it picks the
     * edit branches in load, loadDraft, submit and send.
     */
    private Comment comment;
    private Story story;
    private boolean isPublic;
    private String parentId;
    /**
     * Filled from the cached copy in load, then replaced by setReactions when the network copy
     * differs.
     */
    private ArrayList<Reaction> reactions;
    private CompanyArea area;
    private Category category;
    /**
     * The reaction the user picked, or after load the edited comment's own reaction; null means
     * none was chosen.
     */
    private Reaction reaction;

    public CommentPresenter(CommentEditorView view) {
        this.view = view;
        // The repository gets the context for session, cache and area lookups, and the presenter
        // registers itself so that async results return here.
        repository = new CommentRepository(view.getContext());
        repository.setListener(this);
    }

    @Override
    public void load() {

        // Set public badge
        if (isPublic) {
            view.showPublicBadge();
        }

        // load Selected area
        area = repository.getArea(story);

        // load selected category
        category = repository.getCategory(story.getCategoryId(), story.getCategoryType());

        view.showLoading();
        // Returns the cached reactions at once, or an empty list, and starts a network refresh
        // that may later call setReactions.
        reactions = repository.loadReactions();

        // Set data
        UserSession userData = repository.getUserData();
        view.setUserNames(userData.getFullName(), userData.getImageUrl());
        view.setAvatar(userData.getSessionId());

        // Set Listeners
        view.setReactionEnabled(comment == null || comment.getReaction() == null);
        view.hideEmptyState();
        view.setupListeners();

        view.setupViews();

        view.showArea(area, category);
        view.showCategory(area, category);

        // If editing
        if (comment != null) {
            view.showCommentData(comment);
            // Copying the existing reaction means that sending without a new pick keeps it.
            this.reaction = comment.getReaction();
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {

        // With a null Bundle nothing is restored, so comment and story stay null.
        if (savedInstanceState != null) {
            this.comment = (Comment) savedInstanceState.getSerializable(StringDecoder.decode(-439037310995901L));
            this.story = (Story) savedInstanceState.getSerializable(StringDecoder.decode(-407701229604285L));
            this.isPublic = savedInstanceState.getBoolean(StringDecoder.decode(-407800013852093L), false);
            // parentId falls back to an empty string, and that value goes unchanged into draft
            // keys and the publish call.
            this.parentId = savedInstanceState.getString(StringDecoder.decode(-439131800276413L), "");
        }
    }

    @Override
    public void loadDraft() {

        Draft mDraft = repository.loadDraft(story.getId(), parentId);
        // Drafts apply only to new comments; while editing, a stored draft is neither shown nor
        // removed.
        if (mDraft != null && comment == null) {

            view.showDraft(mDraft);
            // The draft is deleted once shown, so it appears a single time; the screen keeps its
            // content until submit saves it again.
            repository.deleteDraft(story.getId(), parentId);
        } else {
            view.showNoDraft();
        }
    }

    @Override
    public void submit() {

        // Editing skips the draft and shows the comment's existing images and videos again.
        if (comment != null) {
            view.showMedia(comment.getImages(), comment.getVideos());
        } else {

            // Save draft comment
            Draft mDraft = buildDraft();
            repository.saveDraft(mDraft, story.getId(), parentId);
            view.showDraftSaved();
        }
    }

    private Draft buildDraft() {
        Draft mDraft = new Draft();
        mDraft.setComment(view.getText());
        mDraft.setMentions(view.getMentions());
        mDraft.setReaction(reaction);
        return mDraft;
    }

    @Override
    public void onCommentReady(Comment comment) {
        boolean isBirthday = repository.isBirthdayShown() && this.story.getCategoryType() == 21;
        view.showEditComment(comment, isBirthday);
    }

    @Override
    public void showReactions() {
        if (reactions != null) {
            view.showReactions(reactions);
        }
    }

    @Override
    public void onAreaChanged(CompanyArea area) {

        this.area = area;
        view.showArea(this.area, category);
        view.showCategory(this.area, category);
    }

    @Override
    public void onImageSelected(Uri uri) {

        // Add differently if the comment is empty
        String text = view.getText();
        // With no reaction and no text, the URI alone is appended and the input is cleared.
        // Otherwise appendText receives the current text, a space and the URI.
        if (reaction == null && TextUtils.isEmpty(text)) {
            view.appendText(uri.toString());
            view.clearInput();
        } else {
            view.appendText(text + " " + uri.toString());
        }
    }

    @Override
    public void onSendClick() {

        // Sending is blocked during an upload. After that, a comment with no media, no text and no
        // reaction gets an error dialog, and any other comment clears the input.
        if (view.isUploading()) {
            view.showUploadWait();
        } else {

            // Check if empty
            if (isCommentEmpty()) {
                view.showDialog(StringUtils.translate("ERROR"), StringUtils.translate("ERROR_SEND_COMMENT"));
            } else {
                view.clearInput();
            }
        }
    }

    @Override
    public void send() {

        // Reaction id and text start from the current choices and are set to null below when the
        // area or category forbids them.
        String reactionId = (reaction != null ? reaction.getId() : null);
        String comment = view.getText();

        // Space Custom
        if (area != null && category != null) {
            if (!area.isInteractiveComment() || !category.isCommentsEnabled()) {
                comment = null;
            }

            if (!area.isInteractiveReaction() || !category.isReactionsEnabled()) {
                reactionId = null;
            }
        }

        // An empty id marks a new comment; an edit passes the existing comment's id.
        String cmtId = this.comment != null ? this.comment.getCommentId() : "";

        // Empty text becomes null, so a comment with only a reaction carries no text.
        repository.publishComment(cmtId, story.getId(), reactionId, TextUtils.isEmpty(comment) ? null : comment,
                view.getMentions(), parentId, story.isEvent(), story.getIdEventDate(), view.getMediaPaths(),
                view.getDescription());
    }

    @Override
    public void onReactionSelected(Reaction reaction) {

        this.reaction = reaction;
        view.showReaction(this.reaction);
    }

    private boolean isCommentEmpty() {
        // True only when there are no media paths, the text is empty and no reaction is chosen.
        return view.getMediaPaths().size() <= 0 && TextUtils.isEmpty(view.getText()) && TextUtils.isEmpty(view.getText()) && this.reaction == null;
    }

    @Override
    public void resetInput() {

        // The repository calls this right after building the publish URL, before the request goes
        // out.
        view.showToast("");
    }

    @Override
    public void setReactions(ArrayList<Reaction> reactions) {
        // Only replaces the list; the screen sees it the next time showReactions runs.
        this.reactions = reactions;
    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }
}
