package com.valtevel.woworker.ui.wall.add_comment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.Comment;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Draft;
import com.valtevel.woworker.beans.Mention;
import com.valtevel.woworker.beans.Reaction;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import api.parser.DeviceInfo;
import app.activities.BaseActivity;
import app.alerts2.DialogUtils;
import comment.CommentPresenter;
import comment.CommentEditorView;
import databinding.ActivityAddCommentBinding;
import helpers.MentionsHolder;
import strings.StringDecoder;

/**
 * Writes a comment on a post, or edits one: opened from the wall (WallFragment: the post, the
 * screen's title and whether the post is public) and from the post's detail (the post, whether
 * it is public, the comment to edit and the comment answered). CommentPresenter drives it; the
 * comment sent or edited comes back under "comment", with "showDialog" when the post's prompt is
 * due, as the reactions screen returns it.
 */
public class AddCommentActivity extends BaseActivity implements CommentEditorView {

    private ActivityAddCommentBinding binding;
    private CommentPresenter presenter;
    private MentionsHolder mentionsHolder;
    private String avatarUrl;
    private boolean sent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddCommentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(getIntent().getStringExtra(StringDecoder.decode(-407722704440765L)));

        presenter = new CommentPresenter(this);
        presenter.restoreState(getIntent().getExtras());
        presenter.load();
        presenter.loadDraft();
    }


    /** Leaving without sending keeps what was written as the draft of the post. */
    @Override
    protected void onPause() {
        if (!sent) {
            presenter.submit();
        }
        super.onPause();
    }

    @Override
    public void showCommentData(Comment comment) {
        binding.commentInput.setText(comment.getComment());
        binding.commentInput.setSelection(binding.commentInput.length());
        showReaction(comment.getReaction());
        showMedia(comment.getImages(), comment.getVideos());
    }

    /** The avatar shows while there is a session to send the comment with. */
    @Override
    public void setAvatar(String sessionId) {
        binding.avatarImage.setVisibility(TextUtils.isEmpty(sessionId) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(avatarUrl)) {
            Glide.with(getApplicationContext()).load(avatarUrl).into(binding.avatarImage);
        }
    }

    @Override
    public void setUserNames(String fullName, String profileImageUrl) {
        binding.nameText.setText(fullName);
        avatarUrl = profileImageUrl;
    }

    /** The draft is kept for the next visit (the screen is being left); nothing more to show. */
    @Override
    public void showDraftSaved() {
    }

    @Override
    public void showReactions(ArrayList<Reaction> reactions) {
        DialogUtils.showReactionPicker(this, null, reactions, (item, dialog) -> {
            presenter.onReactionSelected((Reaction) item);
            if (dialog != null) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showNoDraft() {
        binding.commentInput.requestFocus();
    }

    @Override
    public void showPublicBadge() {
        binding.publicBadge.setVisibility(View.VISIBLE);
    }

    /** The area the comment is written in; its members are the people that can be mentioned. */
    @Override
    public void showArea(CompanyArea selectedArea, Category selectedCategory) {
        binding.areaText.setText(selectedArea != null ? selectedArea.getName() : null);
        if (selectedArea != null) {
            binding.commentInput.setGroup(selectedArea.getId());
        }
    }

    @Override
    public void showCategory(CompanyArea selectedArea, Category selectedCategory) {
        binding.categoryText.setText(selectedCategory != null ? selectedCategory.getName() : null);
    }

    /** The composer is set up within load, which ends its loading state with hideEmptyState. */
    @Override
    public void showLoading() {
        binding.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void errorService(HappyException e) {
        handleException(e);
    }

    @Override
    public void showDraft(Draft mDraft) {
        binding.commentInput.setText(mDraft.getComment());
        binding.commentInput.setSelection(binding.commentInput.length());
        mentionsHolder.setMentions(mDraft.getMentions());
        if (mDraft.getReaction() != null) {
            presenter.onReactionSelected(mDraft.getReaction());
        }
    }

    /** The pictures and videos of the comment edited. */
    @Override
    public void showMedia(ArrayList<String> images, ArrayList<String> videos) {
        int count = (images != null ? images.size() : 0) + (videos != null ? videos.size() : 0);
        binding.mediaText.setText(count > 0 ? "\uD83D\uDCCE " + count : null);
        binding.mediaText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showReaction(Reaction reaction) {
        binding.reactionButton.setText(reaction != null && !TextUtils.isEmpty(reaction.getName()) ? reaction.getName() : "\u2665");
        binding.reactionButton.setSelected(reaction != null);
    }

    /**
     * The comment was sent or edited: the progress dialog of the request (resetInput) closes and
     * the comment goes back to the screen that opened this one.
     */
    @Override
    public void showEditComment(Comment comment, boolean isBirthdayShown) {
        finishLoading();
        sent = true;
        Intent data = new Intent();
        data.putExtra("comment", comment);
        if (isBirthdayShown) {
            data.putExtra("showDialog", true);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void setupListeners() {
        binding.sendButton.setOnClickListener(v -> presenter.onSendClick());
        binding.reactionButton.setOnClickListener(v -> presenter.showReactions());
    }

    @Override
    public void hideEmptyState() {
        binding.emptyView.setVisibility(View.GONE);
    }

    @Override
    public void setReactionEnabled(boolean reactionEnabled) {
        binding.reactionButton.setEnabled(reactionEnabled);
    }

    @Override
    public String getText() {
        return binding.commentInput.getText() != null ? binding.commentInput.getText().toString() : "";
    }

    @Override
    public void setupViews() {
        mentionsHolder = DeviceInfo.createMentionsHolder(this, binding.commentInput, null);
        showReaction(null);
    }

    /** The presenter hands over the whole text of the input. */
    @Override
    public void appendText(String text) {
        binding.commentInput.setText(text);
        binding.commentInput.setSelection(binding.commentInput.length());
    }

    /** The comment holds no attachment being uploaded. */
    @Override
    public boolean isUploading() {
        return false;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public ArrayList<String> getMediaPaths() {
        return new ArrayList<>();
    }

    @Override
    public ArrayList<Mention> getMentions() {
        return mentionsHolder != null ? mentionsHolder.getMentions() : new ArrayList<>();
    }

    @Override
    public void showUploadWait() {
        showProgressDialog();
    }

    /**
     * The input passed the presenter's check (onSendClick): it is handed over and the comment is
     * sent.
     */
    @Override
    public void clearInput() {
        hideKeyboard2();
        presenter.send();
    }

    /** An empty text is the presenter's sign that the request started (resetInput). */
    @Override
    public void showToast(String text) {
        if (TextUtils.isEmpty(text)) {
            showProgressDialog();
        } else {
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void finishLoading() {
        dismissProgressDialog();
    }
}
