package com.valtevel.woworker.ui.wall.add_story;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Toast;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Draft;
import com.valtevel.woworker.beans.Mention;
import com.valtevel.woworker.beans.Poll;
import com.valtevel.woworker.beans.Status;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.customviews.story.AddPhotoView;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import api.parser.DeviceInfo;
import api.parser.PostStatus;
import app.activities.BaseActivity;
import app.alerts2.DialogUtils;
import app.model3.NewsItem;
import app.model3.UserSession;
import app.post.AreaCategory;
import app.post.PostEditorView;
import app.post.PostPresenter;
import app.post.PostScreenView;
import chat.picker.ChatDraft;
import databinding.ActivityAddStoryBinding;
import helpers.MentionsHolder;
import strings.StringDecoder;
import widgets.PollEditorView;

/**
 * Writes a new post in a category of an area, or edits one. Opened from the area page
 * (WallTabsFragment: the category's name, the category, the area and, when sharing, the shared
 * content) and from a post's detail (the post to edit with its area and category, or a new post
 * with a hashtag in the hashtag's category). PostPresenter keeps the draft of each area and
 * category and publishes the post; the published post goes back to the area page with result 129.
 * The poll button opens or closes the poll of the post (PollEditorView); an open poll is checked
 * before the post is sent and goes with it.
 */
public class AddStoryActivity extends BaseActivity implements PostScreenView, PostEditorView {

    /** Result of a published post; the post goes under the key the area page reads. */
    private static final int RESULT_PUBLISHED = 129;

    private ActivityAddStoryBinding binding;
    private PostPresenter presenter;
    private MentionsHolder mentionsHolder;
    private AreaCategory group;
    private String groupId;
    private Story story;
    private Status status;
    /** The poll checked by the open editor, while the post is being sent with it. */
    private Poll poll;
    /** The poll editor while the poll is open, else null. */
    private PollEditorView pollEditor;
    private PostStatus postStatus = PostStatus.DRAFT;
    private int maxLength;
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddStoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        presenter = new PostPresenter(this);
        presenter.setView(this);

        mentionsHolder = DeviceInfo.createMentionsHolder(this, binding.postInput, null);
        binding.photoView.showDocument(this, presenter.getUserData() != null ? presenter.getUserData().getSessionId() : null);
        binding.postInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshView();
            }
        });
        binding.statusText.setOnClickListener(v -> showPicker());
        binding.sendButton.setOnClickListener(v -> publish());
        binding.pollButton.setOnClickListener(v -> {
            if (isPollOpen()) {
                clearPoll();
            } else {
                setPoll(null);
            }
        });

        handleIntent(getIntent());
        refreshView();
    }

    /** Leaving without publishing keeps what was written as the draft of the area and category. */
    @Override
    protected void onPause() {
        UserSession session = presenter.getUserData();
        if (postStatus == PostStatus.DRAFT && story == null && group != null && session != null) {
            Draft draft = new Draft();
            draft.setComment(getText());
            draft.setMentions(mentionsHolder.getMentions());
            presenter.saveDraft(draft, session.getId(), groupId, group.getChild().getId());
        }
        super.onPause();
    }

    /**
     * The text, the media, the status, whether it is anonymous and the people mentioned, in the
     * area and category chosen; the post edited keeps its id.
     */
    private void publish() {
        UserSession session = presenter.getUserData();
        if (group == null || session == null || isLoading()) {
            return;
        }
        if (TextUtils.isEmpty(getText().trim()) && !isMediaAttached()) {
            binding.postInput.requestFocus();
            return;
        }
        if (isPollOpen() && poll == null) {
            // The editor checks the poll; a complete one comes back to onPollReady and is sent.
            pollEditor.submit();
            return;
        }
        hideKeyboard();
        ArrayList<String> images = binding.photoView.getImages();
        ArrayList<String> videos = new ArrayList<>();
        if (binding.photoView.getVideo() != null) {
            videos.add(binding.photoView.getVideo());
        }
        presenter.publishPost(
                story != null ? story.getId() : null,
                group.getChild().getId(),
                session.getId(),
                parseId(groupId),
                getText(),
                images.isEmpty() ? null : TextUtils.join(",", images),
                videos,
                null,
                null,
                null,
                binding.anonymousCheck.isChecked() ? 1 : 0,
                mentionsHolder.getMentions(),
                getPoll(),
                status != null ? status.getName() : null);
    }

    private static int parseId(String id) {
        try {
            return id == null ? 0 : Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String getText() {
        return binding.postInput.getText() != null ? binding.postInput.getText().toString() : "";
    }

    // ----- PostScreenView -----

    @Override
    public void startLoading(String text, boolean isCancelable) {
        loading = true;
        setProgressMessage(text);
        showProgressDialog();
        progressDialog.setCancelable(isCancelable);
    }

    /**
     * The area page sends the category's name, the category, the area and, when sharing, the
     * shared content; the post's detail sends the post to edit with its title, area and category,
     * or a hashtag with its category's name, the category and the area.
     */
    @Override
    public void handleIntent(Intent intent) {
        String title = firstString(intent, -476313332157885L, -439200519753149L, -438418835705277L);
        Category category = (Category) firstSerializable(intent, -476339101961661L, -439329368772029L, -438444605509053L);
        CompanyArea area = (CompanyArea) firstSerializable(intent, -476377756667325L, -439307893935549L, -438483260214717L);
        story = (Story) intent.getSerializableExtra(StringDecoder.decode(-439174749949373L));
        showTitle(title);
        if (area != null && category != null) {
            setGroup(new AreaCategory(area, category));
        }
        if (story != null) {
            showStoryInfo(story);
            setMentions(story.getMentions());
        } else if (group != null) {
            restoreDraft(presenter.loadDraft(groupId, category.getId()));
        }
        ChatDraft shared = (ChatDraft) intent.getSerializableExtra(StringDecoder.decode(-476399231503805L));
        if (shared != null) {
            showOptions(shared);
        }
        String hashtag = intent.getStringExtra(StringDecoder.decode(-438504735051197L));
        if (!TextUtils.isEmpty(hashtag)) {
            setText(hashtag + " " + getText());
        }
    }

    private static String firstString(Intent intent, long... ids) {
        for (long id : ids) {
            String value = intent.getStringExtra(StringDecoder.decode(id));
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    private static Object firstSerializable(Intent intent, long... ids) {
        for (long id : ids) {
            Object value = intent.getSerializableExtra(StringDecoder.decode(id));
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    @Override
    public void finishLoading() {
        loading = false;
        dismissProgressDialog();
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Override
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public void showKeyboard() {
        binding.postInput.requestFocus();
        InputMethodManager imm = getSystemService(InputMethodManager.class);
        if (imm != null) {
            imm.showSoftInput(binding.postInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void hideKeyboard() {
        hideKeyboard2();
    }

    /** The area and category the post goes to; the area's members can be mentioned. */
    @Override
    public void setGroup(AreaCategory area) {
        group = area;
        setGroupId(area.getParent().getId());
        binding.groupText.setText(area.getParent().getName() + " \u00B7 " + area.getChild().getName());
        binding.postInput.setGroup(area.getParent().getId());
    }

    @Override
    public void restoreDraft(Draft draft) {
        if (draft != null) {
            setText(draft.getComment());
            setMentions(draft.getMentions());
        }
    }

    @Override
    public void showSaved(String key, String value) {
        showToast(value);
    }

    @Override
    public void setMentions(ArrayList<Mention> mentions) {
        mentionsHolder.setMentions(mentions);
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean isSaving() {
        return loading && postStatus == PostStatus.DRAFT;
    }

    /** The area and category chosen, the only place this screen posts to. */
    @Override
    public ArrayList<AreaCategory> getPollMentions() {
        ArrayList<AreaCategory> groups = new ArrayList<>();
        if (group != null) {
            groups.add(group);
        }
        return groups;
    }

    @Override
    public Poll getPoll() {
        return poll;
    }

    @Override
    public void setSendEnabled(boolean isSendEnabled) {
        binding.sendButton.setEnabled(isSendEnabled);
        binding.sendButton.setAlpha(isSendEnabled ? 1f : 0.4f);
    }

    @Override
    public PostStatus getPostStatus() {
        return postStatus;
    }

    @Override
    public void clearInput() {
        binding.postInput.setText(null);
        setMentions(null);
    }

    @Override
    public void setText(String caption) {
        binding.postInput.setText(caption);
        binding.postInput.setSelection(binding.postInput.length());
    }

    @Override
    public void showStatus(Status selected) {
        status = selected;
        binding.statusText.setText(selected != null ? selected.getName() : null);
    }

    /** Starts a mention: the input offers the area's members. */
    @Override
    public void showMentionPicker() {
        binding.postInput.append("@");
        showKeyboard();
    }

    /** A post already reviewed can no longer be edited. */
    @Override
    public boolean isEditable() {
        return story == null || !story.isReviewed();
    }

    @Override
    public void clearPoll() {
        poll = null;
        pollEditor = null;
        binding.pollContainer.removeAllViews();
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public int getMediaCount() {
        return binding.photoView.getImages().size() + (binding.photoView.getVideo() != null ? 1 : 0);
    }

    /** The statuses the post can be published with. */
    @Override
    public void showPicker() {
        showStatuses(presenter.getStatuses());
    }

    @Override
    public AreaCategory getSelectedGroup() {
        return group;
    }

    /** Opens the poll editor with poll, or with an empty poll when it is null. */
    @Override
    public void setPoll(Poll poll) {
        clearPoll();
        pollEditor = new PollEditorView(this);
        pollEditor.setPollListener(this::onPollReady);
        binding.pollContainer.addView(pollEditor);
        pollEditor.load(poll);
    }

    /** The poll is complete: the post is sent with it. */
    private void onPollReady(Poll checked) {
        poll = checked;
        publish();
        poll = null;
    }

    @Override
    public void resetForm() {
        clearInput();
        binding.photoView.clearMedia();
        binding.anonymousCheck.setChecked(false);
        showStatus(null);
        clearPoll();
    }

    /** The counter of the text and whether the post can be sent. */
    @Override
    public void refreshView() {
        int length = binding.postInput.length();
        showCounter(maxLength > 0 ? length + "/" + maxLength : String.valueOf(length), maxLength > 0 ? maxLength - length : 0);
        setSendEnabled(group != null && isEditable() && (length > 0 || isMediaAttached()));
    }

    @Override
    public Story getStory() {
        return story;
    }

    @Override
    public void setAnonymous(boolean isChecked) {
        binding.anonymousCheck.setChecked(isChecked);
    }

    @Override
    public boolean isMediaAttached() {
        return binding.photoView.isMediaSelected();
    }

    @Override
    public boolean isPollOpen() {
        return pollEditor != null;
    }

    @Override
    public void showEmptyState() {
        finishLoading();
        DialogUtils.showSimpleMessage(this);
    }

    @Override
    public void errorService(HappyException e) {
        handleException(e);
    }

    /**
     * The post was published: its draft is dropped and the post goes back to the screen that
     * opened this one.
     */
    @Override
    public void showStoryPreview(Story story) {
        finishLoading();
        postStatus = PostStatus.PUBLISHED;
        if (group != null) {
            presenter.deleteDraft(groupId, group.getChild().getId());
        }
        Intent data = new Intent();
        data.putExtra(StringDecoder.decode(-476455066078653L), story);
        setResult(RESULT_PUBLISHED, data);
        finish();
    }

    // ----- PostEditorView -----

    @Override
    public void showToast(String text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public MultiAutoCompleteTextView getMentionInput() {
        return binding.postInput;
    }

    @Override
    public void showLoading() {
        setLoading(true);
    }

    @Override
    public void showCounter(String counterText, int charsLeft) {
        binding.counterText.setText(counterText);
        binding.counterText.setSelected(maxLength > 0 && charsLeft < 0);
    }

    @Override
    public void clearFocus() {
        binding.postInput.clearFocus();
    }

    @Override
    public void showPoll(String owner, NewsItem pollData, String ownerId) {
        showHint(pollData != null ? pollData.getTitle() : owner);
    }

    @Override
    public void setChecked(boolean value) {
        setAnonymous(value);
    }

    @Override
    public void setEnabled(boolean value) {
        binding.postInput.setEnabled(value);
        setSendEnabled(value);
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void hideLoading() {
        setLoading(false);
    }

    @Override
    public void showStatuses(ArrayList<Status> elements) {
        if (elements != null && !elements.isEmpty()) {
            DialogUtils.showStatusPicker(this, null, elements, (item, dialog) -> showStatusInfo((Status) item));
        }
    }

    /** The post is anonymous or not; this screen has no mark for important posts. */
    @Override
    public void setFlags(boolean important, boolean anonymous) {
        setAnonymous(anonymous);
    }

    @Override
    public void showDraft(Draft draft) {
        restoreDraft(draft);
    }

    @Override
    public void setCaption(String caption) {
        setText(caption);
    }

    /** Content shared from another app or a chat: its text becomes the post's text. */
    @Override
    public void showOptions(ChatDraft draft) {
        String text = !TextUtils.isEmpty(draft.getContent()) ? draft.getContent() : draft.getCaption();
        if (!TextUtils.isEmpty(text)) {
            setCaption(text);
        }
        if (draft.getAttachmentUris() != null && !draft.getAttachmentUris().isEmpty()) {
            ArrayList<String> uris = new ArrayList<>();
            for (android.net.Uri uri : draft.getAttachmentUris()) {
                uris.add(uri.toString());
            }
            binding.photoView.setImageUrls(uris);
        }
    }

    @Override
    public void showHint(String text) {
        binding.hintText.setText(text);
        binding.hintText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showTitle(String title) {
        setupToolbar(title);
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        setEnabled(!readOnly);
    }

    @Override
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        binding.postInput.setFilters(maxLength > 0 ? new InputFilter[]{new InputFilter.LengthFilter(maxLength)} : new InputFilter[0]);
        refreshView();
    }

    @Override
    public void showStatusInfo(Status status) {
        showStatus(status);
    }

    @Override
    public void showError(String message, boolean finishActivity) {
        finishLoading();
        if (finishActivity) {
            DialogUtils.showSingleButtonDialog(this, null, message, getString(android.R.string.ok), (dialog, which) -> finish());
        } else {
            DialogUtils.showMessageDialog(this, null, message);
        }
    }

    /** The post edited: its text and media. */
    @Override
    public void showStoryInfo(Story story) {
        setText(story.getText());
        binding.photoView.restoreMedia(story.getImages(), story.getVideos(), story.getDocumentUrl());
    }

    @Override
    public void setVisibility(boolean visible) {
        binding.formLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showStoryView(Story story) {
        showStoryPreview(story);
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            startLoading(null, false);
        } else {
            finishLoading();
        }
    }

    @Override
    public AddPhotoView getPhotoView() {
        return binding.photoView;
    }
}
