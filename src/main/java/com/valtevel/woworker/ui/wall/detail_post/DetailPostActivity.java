/*
 * Shows one post as a list with pull-to-refresh and a comment bar, and leaves every decision to
 * StoryDetailPresenter, which calls back through the StoryDetailView methods below. onCreate
 * builds the binding, creates the presenter, gives it a copy of the intent extras with some keys
 * re-added under other names, and then shows progress. The presenter fills the screen's own state
 * through callbacks: setSessionId, initViews (which creates mentionsHolder) and setReaction. Child
 * screens start through launchActivityForResult. Their results come back to onComposerResult or
 * onCommentResult, which hand comments to the presenter and clear the draft.
 */
package com.valtevel.woworker.ui.wall.detail_post;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Comment;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.Mention;
import com.valtevel.woworker.beans.Reaction;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.beans.Vote;
import com.valtevel.woworker.ui.events.event_create.AddEventActivity;
import com.valtevel.woworker.ui.events.invitation_coworkers.InvitationCoworkerActivity;
import com.valtevel.woworker.ui.profile.ProfileActivity;
import com.valtevel.woworker.ui.search.GeneralSearchActivity;
import com.valtevel.woworker.ui.wall.add_comment.AddCommentActivity;
import com.valtevel.woworker.ui.wall.add_reaction.AddReactionActivity;
import com.valtevel.woworker.ui.wall.add_story.AddStoryActivity;
import com.valtevel.woworker.ui.wall.wall.WallActivity;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import api.parser.DeviceInfo;
import app.activities.BaseActivity;
import app.alerts2.DialogUtils;
import app.brinonex.BrinoNexAdapter;
import app.brinonex.StoryDetailPresenter;
import app.brinonex.StoryDetailView;
import app.model3.PostComments;
import app.model3.UserSession;
import app.ui.popups.OptionsDialogView;
import app.ui.popups.PopupItem;
import chat.ChatListItem;
import databinding.ActivityDetailPostBinding;
import helpers.MentionsHolder;
import menu.MoreMenu;
import strings.StringDecoder;

/**
 * Detail of one post: the post, its reactions and comments, and the bar to comment and react.
 * Opened from the wall (WallFragment), favourites, what's new, the post deep link
 * (PostDetailRouter), notification intents and the dates of an event. StoryDetailPresenter drives
 * it; the extras of each starter are handed to the presenter under the keys it reads.
 */
public class DetailPostActivity extends BaseActivity implements StoryDetailView {

    /** Request code of the reaction composer that returns the reaction picked. */
    private static final int REQUEST_PICK_REACTION = 110;

    private ActivityDetailPostBinding binding;
    private StoryDetailPresenter presenter;
    /**
     * Created in initViews on the comment input and null until then, which is why getMentions and
     * setMentions check it.
     */
    private MentionsHolder mentionsHolder;
    /**
     * Reaction sent with the next comment. setReaction sets it, resetInput clears it, and
     * onSendClicked reads it.
     */
    private Reaction selectedReaction;
    /**
     * Given by the presenter through setSessionId. When it is null or empty, showCommentBar hides
     * the whole bar.
     */
    private String sessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDetailPostBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The toolbar starts with no title and is given presenter.getSearchText once a story
        // exists, here and in resetViews.
        setupToolbar((String) null);

        presenter = new StoryDetailPresenter(this);
        // restoreState runs before getCurrentStory below, so the check sees whatever the extras
        // gave the presenter.
        presenter.restoreState(readIntentState());
        presenter.showProgress();
        if (presenter.getCurrentStory() != null) {
            setupToolbar(presenter.getSearchText());
        }
    }

    /**
     * The presenter reads the extras its starters send. The deep-link intents (type 0 post, 1
     * event) carry the link's generic value and type, shared by every screen a link opens: they are
     * handed on under the keys the presenter reads.
     */
    private Bundle readIntentState() {
        Intent intent = getIntent();
        // Keys added below go into a new Bundle, not the intent's own extras. With no extras at
        // all, the presenter gets an empty bundle.
        Bundle state = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
        // Copies one string extra under a second key when it is present and non-null. The original
        // key stays in the bundle as well.
        copyString(intent, StringDecoder.decode(-554279873482173L), -408727726788029L, state);
        if (intent.hasExtra(StringDecoder.decode(-554232628841917L))) {
            // A string extra is stored under another key as an int. parseInt turns "1" into 1, and
            // null or text such as "abc" into 0.
            state.putInt(StringDecoder.decode(-435081646116285L), parseInt(intent.getStringExtra(StringDecoder.decode(-554232628841917L))));
        }
        return state;
    }

    /**
     * Copies only when the extra exists and is non-null, so a missing extra leaves the target key
     * unset rather than null. The target key is decoded from its id here.
     */
    private static void copyString(Intent intent, String from, long toId, Bundle state) {
        if (intent.hasExtra(from) && intent.getStringExtra(from) != null) {
            state.putString(StringDecoder.decode(toId), intent.getStringExtra(from));
        }
    }

    /**
     * Never throws: null and non-numeric text both become 0.
     */
    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail_post, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.options_icon) {
            // The options icon view is found by id and passed to the presenter as the anchor.
            // Returning true consumes the click so the base class does not handle it too.
            presenter.hideView(findViewById(R.id.options_icon));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback in the list resumes, and the presenter's draft is cleared each time the screen
        // comes back to the front.
        binding.recyclerView.resume();
        presenter.clearDraft();
    }

    @Override
    protected void onPause() {
        // The keyboard is dismissed and list playback paused before super.onPause runs.
        presenter.dismissKeyboard();
        binding.recyclerView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        presenter.hideKeyboard();
        // List resources are released before super.onDestroy runs.
        binding.recyclerView.release();
        super.onDestroy();
    }

    // ----- screen -----

    @Override
    public void close() {
        finish();
    }

    @Override
    public void initViews() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Autoplay in the list is set from presenter.getShareData.
        binding.recyclerView.setAutoplayStatus(presenter.getShareData());
        // Pull-to-refresh calls presenter.stopRefresh. The spinner is turned off by finishLoading
        // or hideRefresh.
        binding.refreshLayout.setOnRefreshListener(presenter::stopRefresh);
        // The heart is the default label; setReaction falls back to the same character when no
        // reaction is chosen.
        binding.reactionButton.setText("\u2665");
        binding.reactionButton.setOnClickListener(this::onReactionButtonClicked);
        binding.sendButton.setOnClickListener(this::onSendClicked);
        mentionsHolder = DeviceInfo.createMentionsHolder(this, binding.commentInput, null);
    }

    private void onReactionButtonClicked(View view) {
        // Acts only once a story is loaded. REQUEST_PICK_REACTION makes the composer's result come
        // back to onComposerResult as a picked reaction, not as a comment.
        if (presenter.getCurrentStory() != null) {
            presenter.onStoryPositionChanged(presenter.getCurrentStory(), REQUEST_PICK_REACTION);
        }
    }

    private void onSendClicked(View view) {
        // Sends the chosen reaction, which may be null, with the text, which is an empty string
        // rather than null when nothing is typed.
        presenter.showReaction(getSelectedReaction(), getCommentText());
    }

    @Override
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void finishLoading() {
        // Ends both loading indicators: the progress dialog and the refresh spinner.
        dismissProgressDialog();
        binding.refreshLayout.setRefreshing(false);
    }

    @Override
    public void hideRefresh() {
        binding.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onReloadStarted() {
        binding.refreshLayout.setRefreshing(true);
    }

    @Override
    public void showMessage(String message) {
        // Reuses the progress dialog to show a message.
        setProgressMessage(message);
        showProgressDialog();
    }

    @Override
    public void errorService(HappyException e) {
        handleException(e);
    }

    /** Before the post is known, the error takes the place of the list; afterwards it is a dialog. */
    @Override
    public void showLoadError(PostComments response) {
        finishLoading();
        // A null response gives a null message. The empty view then shows only the 404 icon, while
        // the dialog branch shows nothing unless the message is non-empty.
        String message = response != null ? response.getMsg() : null;
        if (presenter.getCurrentStory() == null) {
            binding.emptyView.setEmptyContent(message, R.drawable.wow_icon_404);
            binding.emptyView.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(message)) {
            DialogUtils.showMessageDialog(this, null, message);
        }
    }

    @Override
    public void showErrorDialog(String title, String message) {
        DialogUtils.showMessageDialog(this, title, message);
    }

    // ----- list -----

    @Override
    public void resetViews() {
        binding.emptyView.setVisibility(View.GONE);
        if (presenter.getCurrentStory() != null) {
            setupToolbar(presenter.getSearchText());
        }
    }

    @Override
    public void setAdapter(BrinoNexAdapter adapter) {
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void setItems(ArrayList<ChatListItem> items) {
        binding.recyclerView.setMediaObjects(items);
    }

    @Override
    public void scrollToBottom() {
        // Guards an empty list, where itemCount - 1 would be -1. With 5 items it scrolls to
        // position 4.
        if (binding.recyclerView.getAdapter() != null && binding.recyclerView.getAdapter().getItemCount() > 0) {
            binding.recyclerView.scrollToPosition(binding.recyclerView.getAdapter().getItemCount() - 1);
        }
    }

    @Override
    public void reloadContent() {
        presenter.refreshList();
    }

    @Override
    public void showArea(CompanyArea area) {
        // The subtitle is set only when there is an action bar and the area is non-null.
        if (getSupportActionBar() != null && area != null) {
            getSupportActionBar().setSubtitle(area.getName());
        }
    }

    @Override
    public void showLinkHint(String text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        }
    }

    // ----- comment input -----

    @Override
    public String getCommentText() {
        // Never returns null, so callers can test the text without a null check.
        return binding.commentInput.getText() != null ? binding.commentInput.getText().toString() : "";
    }

    @Override
    public void setCommentText(String text) {
        binding.commentInput.setText(text);
    }

    @Override
    public void setCursorPosition(int position) {
        int length = binding.commentInput.length();
        // Clamps the cursor into the text. With length 10, position 15 gives 10 and -3 gives 0.
        binding.commentInput.setSelection(Math.max(0, Math.min(position, length)));
    }

    @Override
    public ArrayList<Mention> getMentions() {
        // Before initViews this is a new empty list, not null.
        return mentionsHolder != null ? mentionsHolder.getMentions() : new ArrayList<>();
    }

    @Override
    public void setMentions(ArrayList<Mention> mentions) {
        if (mentionsHolder != null) {
            mentionsHolder.setMentions(mentions);
        }
    }

    @Override
    public Reaction getSelectedReaction() {
        return selectedReaction;
    }

    /** The reaction sent with the next comment; the reaction button shows its name. */
    @Override
    public void setReaction(Reaction reaction) {
        selectedReaction = reaction;
        // The button shows the reaction's name, or the heart when there is no reaction or its name
        // is empty. The selected state marks that a reaction is chosen.
        binding.reactionButton.setText(reaction != null && !TextUtils.isEmpty(reaction.getName()) ? reaction.getName() : "\u2665");
        binding.reactionButton.setSelected(reaction != null);
    }

    @Override
    public void resetInput() {
        // Clears the text, the reaction (the button goes back to the heart and unselected) and the
        // mentions. setMentions(null) does nothing when mentionsHolder is not yet created.
        binding.commentInput.setText(null);
        setReaction(null);
        setMentions(null);
    }

    @Override
    public void clearCommentInput() {
        resetInput();
        // Same as resetInput, and it also hides the keyboard.
        hideKeyboard2();
    }

    /** The comment bar sends text, a reaction and mentions; it uploads no attachments. */
    @Override
    public boolean hasPendingUpload() {
        return false;
    }

    @Override
    public boolean isVideoPending() {
        return false;
    }

    @Override
    public ArrayList<String> getAttachment() {
        return new ArrayList<>();
    }

    @Override
    public String getAttachmentType() {
        return null;
    }

    /** The bar shows only with a session. */
    @Override
    public void showCommentBar() {
        // TextUtils.isEmpty covers both null and "" for the session id, hiding the bar in either
        // case.
        binding.commentBar.setVisibility(TextUtils.isEmpty(sessionId) ? View.GONE : View.VISIBLE);
        if (presenter.getCurrentStory() != null) {
            // The input's group is the story's group id as a string. It is set only when a story
            // is loaded.
            binding.commentInput.setGroup(String.valueOf(presenter.getCurrentStory().getGroupId()));
        }
    }

    @Override
    public void hideCommentBar() {
        binding.commentBar.setVisibility(View.GONE);
    }

    @Override
    public void configureCommentBar(boolean commentsEnabled, boolean reactionsEnabled) {
        // Comments and reactions are shown or hidden independently. With both disabled the bar
        // stays visible but empty.
        binding.commentInput.setVisibility(commentsEnabled ? View.VISIBLE : View.GONE);
        binding.reactionButton.setVisibility(reactionsEnabled ? View.VISIBLE : View.GONE);
    }

    // ----- dialogs -----

    @Override
    public void showPopup(ArrayList<PopupItem> items, View anchor) {
        // An empty item list shows no popup at all.
        if (!items.isEmpty()) {
            new OptionsDialogView(this, anchor).showItemsSimple(items);
        }
    }

    @Override
    public void showConfirmDialog(String title, String message, DialogInterface.OnClickListener onConfirm) {
        DialogUtils.showConfirmDialog(this, title, message, getString(android.R.string.ok),
                getString(android.R.string.cancel), onConfirm);
    }

    @Override
    public void showSilenceDialog(SilenceListener listener, boolean admin) {
        // The listener gets true for the yes button and false for the no button.
        DialogUtils.showTwoListenerDialog(this, null, null, getString(android.R.string.yes),
                getString(android.R.string.no),
                (dialog, which) -> listener.onSilenceChosen(true),
                (dialog, which) -> listener.onSilenceChosen(false));
    }

    @Override
    public void showAttendanceDialog(String title, DialogInterface.OnClickListener onConfirm,
                                     DialogInterface.OnClickListener onDecline) {
        DialogUtils.showTwoListenerDialog(this, title, null, getString(android.R.string.yes),
                getString(android.R.string.no), onConfirm, onDecline);
    }

    /** The answer given before ("2" declined) leaves only the other answer to choose. */
    @Override
    public void showChangeAttendanceDialog(String title, DialogInterface.OnClickListener onConfirm,
                                           DialogInterface.OnClickListener onDecline, String confirmedState) {
        // confirmedState, the previous answer, is passed to the dialog along with both listeners.
        DialogUtils.showOptionDialog(this, title, null, getString(android.R.string.yes),
                getString(android.R.string.no), onConfirm, onDecline, confirmedState);
    }

    /** The limit to answer an event; accepting asks for the answer. */
    @Override
    public void showConfirmationLimit(String text) {
        // Pressing OK goes on to askAttendance, which asks the presenter for the attendance
        // answer.
        DialogUtils.showSingleButtonDialog(this, null, text, getString(android.R.string.ok),
                (dialog, which) -> askAttendance());
    }

    @Override
    public void showConfirmationPrompt() {
        askAttendance();
    }

    private void askAttendance() {
        Story story = presenter.getCurrentStory();
        if (story != null) {
            // Passes whether the story's getConfirmed is 1, with the story itself. Without a
            // loaded story nothing happens.
            presenter.onStoryChanged(story.getConfirmed() == 1, story);
        }
    }

    @Override
    public void showPrompt() {
        DialogUtils.showSimpleMessage(this);
    }

    /** The review of an idea or suggestion is a vote, signed with the user's name or anonymous. */
    @Override
    public void showReviewDialog() {
        // Shown only when there is a user session, signed with its full name and image.
        UserSession session = getCurrentUser();
        if (session != null) {
            showUserProfile(session.getFullName(), session.getImageUrl());
        }
    }

    @Override
    public void showUserProfile(String fullName, String imageUrl) {
        // The dialog hands back an object that is cast to Vote and sent to presenter.showVote.
        DialogUtils.showVoteDialog(this, null, (object, dialog) -> presenter.showVote((Vote) object), fullName, imageUrl);
    }

    /**
     * Cancelling an event or one of its dates: the presenter asks for this dialog, and the code
     * holds no request to cancel, so it only informs.
     */
    @Override
    public void showCancelDialog(String title, String message) {
        DialogUtils.showMessageDialog(this, title, message);
    }

    /** Deleting the post: the code holds no request for it (see showCancelDialog). */
    @Override
    public void showDeleteDialog() {
        DialogUtils.showSimpleMessage(this);
    }

    /** Deleting a comment: no loader calls the API's removeComment (see showCancelDialog). */
    @Override
    public void showDeleteCommentDialog(String commentId, String title) {
        DialogUtils.showMessageDialog(this, title, null);
    }

    /** Disabling the post: the code holds no request for it (see showCancelDialog). */
    @Override
    public void showDisableDialog() {
        DialogUtils.showSimpleMessage(this);
    }

    /** Disabling a comment: the code holds no request for it (see showCancelDialog). */
    @Override
    public void showDisableCommentDialog(String commentId) {
        DialogUtils.showSimpleMessage(this);
    }

    /** Muting the post stops its notifications: the subscription ends. */
    @Override
    public void showMuteDialog() {
        // Confirming calls presenter.dismissDialog. The dialog has no title or message.
        showConfirmDialog(null, null, (dialog, which) -> presenter.dismissDialog());
    }

    /** Subscribing to the post's notifications. */
    @Override
    public void showSubscribeDialog() {
        // Confirming calls presenter.showLoadingDialog. Like the mute dialog, it has no title or
        // message.
        showConfirmDialog(null, null, (dialog, which) -> presenter.showLoadingDialog());
    }

    // ----- screens -----

    @Override
    public void openProfile(Coworker coworker) {
        Intent intent = new Intent(this, ProfileActivity.class);
        // The coworker goes into the intent under one decoded key as the profile's extra.
        intent.putExtra(StringDecoder.decode(-320749616696765L), coworker);
        startActivity(intent);
    }

    /** Nothing in the code opens a screen of a post's information; the post is on this screen. */
    @Override
    public void openStoryInfo(Bundle extras) {
        // Scrolls the list back to its first item.
        scrollToTop();
    }

    private void scrollToTop() {
        binding.recyclerView.scrollToPosition(0);
    }

    @Override
    public void showInvitations(Bundle extras) {
        startScreen(InvitationCoworkerActivity.class, extras);
    }

    /** A date of an event: its own detail. */
    @Override
    public void showReactions(Bundle extras) {
        // Opens another instance of this activity with the given extras.
        startScreen(DetailPostActivity.class, extras);
    }

    @Override
    public void openAttendees(Bundle extras) {
        startScreen(InvitationCoworkerActivity.class, extras);
    }

    /** The reactions screen: 110 returns the reaction picked, others send the reaction. */
    @Override
    public void startComposer(Bundle extras, int requestCode) {
        Intent intent = new Intent(this, AddReactionActivity.class);
        intent.putExtras(extras);
        // The lambda captures requestCode, because the result callback receives only the
        // ActivityResult.
        launchActivityForResult(intent, result -> onComposerResult(requestCode, result));
    }

    private void onComposerResult(int requestCode, ActivityResult result) {
        Intent data = result.getData();
        if (data != null) {
            if (requestCode == REQUEST_PICK_REACTION) {
                // The picked reaction is read from "reaction". A null one keeps the reaction
                // already chosen.
                Reaction reaction = (Reaction) data.getSerializableExtra("reaction");
                if (reaction != null) {
                    setReaction(reaction);
                }
            } else {
                // Any request code other than 110 treats the returned data as a comment result.
                onCommentResult(data);
            }
        }
        // Runs for every result, including a cancel with no data.
        presenter.clearDraft();
    }

    @Override
    public void openCommentEditor(Bundle extras) {
        Intent intent = new Intent(this, AddCommentActivity.class);
        intent.putExtras(extras);
        launchActivityForResult(intent, this::onCommentEditorResult);
    }

    private void onCommentEditorResult(ActivityResult result) {
        if (result.getData() != null) {
            onCommentResult(result.getData());
        }
    }

    /** A comment (or reaction) sent or edited on the composer's screen joins the thread. */
    private void onCommentResult(Intent data) {
        // The comment is read from "comment" and handed to presenter.updateComment. The
        // "showDialog" flag, false when absent, adds a prompt.
        Comment comment = (Comment) data.getSerializableExtra("comment");
        if (comment != null) {
            presenter.updateComment(comment);
        }
        if (data.getBooleanExtra("showDialog", false)) {
            showPrompt();
        }
    }

    @Override
    public void openEventEditor(Bundle extras) {
        Intent intent = new Intent(this, AddEventActivity.class);
        intent.putExtras(extras);
        // The list reloads whenever the event editor returns, whatever its result code.
        launchActivityForResult(intent, result -> presenter.refreshList());
    }

    /** Editing the post, or a new post with a hashtag, in its category. */
    @Override
    public void openCategoryScreen(Bundle extras) {
        Intent intent = new Intent(this, AddStoryActivity.class);
        intent.putExtras(extras);
        // As with the event editor, the list reloads on any return from the story editor.
        launchActivityForResult(intent, result -> presenter.refreshList());
    }

    /** The wall of an area. */
    @Override
    public void openSection(Bundle extras) {
        // extras is read without a null check, so callers must pass a bundle. A missing area opens
        // nothing.
        CompanyArea area = (CompanyArea) extras.getSerializable(StringDecoder.decode(-437267784469949L));
        if (area != null) {
            Intent intent = new Intent(this, WallActivity.class);
            intent.putExtra(StringDecoder.decode(-407954632674749L), area);
            startActivity(intent);
        }
    }

    @Override
    public void openSearch(Bundle extras) {
        startScreen(GeneralSearchActivity.class, extras);
    }

    @Override
    public void openQrScanner() {
        // The ZXing integrator builds the scan intent, and parseActivityResult reads the scan back
        // from the result code and data.
        Intent intent = new IntentIntegrator(this).createScanIntent();
        launchActivityForResult(intent, this::onQrResult);
    }

    private void onQrResult(ActivityResult result) {
        IntentResult scan = IntentIntegrator.parseActivityResult(result.getResultCode(), result.getData());
        // A null result or empty contents, such as a cancelled scan, is ignored. Otherwise the
        // scanned text goes to presenter.decodeText.
        if (scan != null && !TextUtils.isEmpty(scan.getContents())) {
            presenter.decodeText(scan.getContents());
        }
    }

    /** The post's video, or else its first image, opens in the app that shows it. */
    @Override
    public void openMedia(Story story) {
        // The video URL is preferred. Failing that, the first image is used, and null when there
        // are none. A story with no video URL and images [a, b] opens a.
        String url = !TextUtils.isEmpty(story.getVideo().getUrl()) ? story.getVideo().getUrl()
                : (!story.getImages().isEmpty() ? story.getImages().get(0) : null);
        if (!TextUtils.isEmpty(url)) {
            DeviceInfo.openUrl(this, url);
        }
    }

    @Override
    public void openAttachment(Story story) {
        // Only a non-empty document URL is passed to presenter.showLink.
        if (!TextUtils.isEmpty(story.getDocumentUrl())) {
            presenter.showLink(story.getDocumentUrl());
        }
    }

    @Override
    public void showDocument(Document document) {
        // The document's name is the dialog title. Confirming opens the document through the
        // presenter.
        showConfirmDialog(document.getName(), null, (dialog, which) -> presenter.openDocument(document));
    }

    @Override
    public void share(View anchor, String type, String title, String url, String storyId) {
        // The menu is built on the anchor with the post's type, title, URL and id.
        new MoreMenu(this, anchor, type, title, url, storyId, false);
    }

    private void startScreen(Class<?> screen, Bundle extras) {
        Intent intent = new Intent(this, screen);
        // Null extras start the screen with no extras instead of failing.
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }
}
