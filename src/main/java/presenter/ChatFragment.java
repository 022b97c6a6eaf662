package presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.Draft;
import com.valtevel.woworker.beans.Mention;
import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.ui.profile.ProfileActivity;
import com.valtevel.woworker.ui.share.ShareActivity;
import com.valtevel.woworker.ui.wall.wall.WallActivity;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import api.parser.DeviceInfo;
import app.activities.BaseActivity;
import app.activities.BaseFragment;
import app.alerts2.DialogUtils;
import app.feed.CategoryListener;
import app.feed.StoryActions;
import app.presenter3.ChatAdapter;
import app.presenter3.ChatFragmentView;
import app.presenter3.ChatPresenter2;
import app.ui.popups.OptionsDialogView;
import app.ui.popups.PopupItem;
import autoplay.AutoplayState;
import chat.ChatListItem;
import chat.picker.ChatDraft;
import chat.picker.ChatDraftListener;
import databinding.FragmentChatBinding;
import helpers.MentionsHolder;
import strings.StringDecoder;

/**
 * The conversation of an area: its messages, the field to write one and the bar of the message
 * being replied to. ChatPresenter2 holds the logic; it reads the area and the one-to-one flag from
 * the arguments ({@link #withArea}), loads the messages through its repository and sends what is
 * written here. A draft shared into the app reaches it through {@link #onDraftReady(ChatDraft)}.
 */
public class ChatFragment extends BaseFragment implements ChatFragmentView, ChatDraftListener, StoryActions {

    private FragmentChatBinding binding;
    private ChatPresenter2 presenter;
    private ChatDraft pendingDraft;
    /** The people picked from the input's suggestions (MentionsEditText) while writing. */
    private MentionsHolder mentionsHolder = new MentionsHolder();
    private boolean typing;

    /**
     * Sets the conversation to show and returns this page.
     *
     * @param area       the area whose conversation is shown.
     * @param individual whether it is a one-to-one conversation.
     */
    public ChatFragment withArea(CompanyArea area, boolean individual) {
        Bundle args = new Bundle();
        args.putSerializable(StringDecoder.decode(-462397638118845L), area);
        args.putBoolean(StringDecoder.decode(-462423407922621L), individual);
        setArguments(args);
        return this;
    }

    /** A new conversation page of this area (see {@link #withArea(CompanyArea, boolean)}). */
    public ChatFragment createFragment(CompanyArea area, boolean individual) {
        return new ChatFragment().withArea(area, individual);
    }

    /** Loads the conversation again (after the group's settings changed). */
    public void reloadData() {
        refresh();
    }

    /** The conversation has no categories to report to the area page. */
    @Override
    public void setCategoryListener(CategoryListener listener) {
    }

    @Override
    public void refresh() {
        if (presenter != null) {
            onRefresh();
        }
    }

    /** The conversation lists messages, not stories: a new story is shown by the area's wall. */
    @Override
    public void onStoryClicked(Story story) {
    }

    /** The presenter of this conversation; a subclass gives one with another repository. */
    protected ChatPresenter2 createPresenter() {
        return new ChatPresenter2();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentChatBinding.inflate(inflater, container, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setStackFromEnd(true);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.swipeRefresh.setOnRefreshListener(this::onRefresh);
        binding.sendButton.setOnClickListener(this::onSendClicked);
        binding.replyClose.setOnClickListener(this::onReplyClosed);
        binding.badgeText.setOnClickListener(this::onBadgeClicked);
        mentionsHolder = DeviceInfo.createMentionsHolder(getActivity(), binding.messageInput, null);
        binding.messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onInputChanged(s);
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = createPresenter();
        // A draft handed on before the page was shown is given before restoreState, which acts on it.
        if (pendingDraft != null) {
            presenter.restoreShare(pendingDraft);
            pendingDraft = null;
        }
        presenter.restoreState(this, getArguments());
        binding.messageInput.setGroup(presenter.getGroupId());
        presenter.showEmptyChat();
        presenter.clearInput();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.hideProgress();
            presenter.hideBadge();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.hideTyping();
            presenter.hideEmptyHint();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onDraftReady(ChatDraft draft) {
        if (presenter == null) {
            pendingDraft = draft;
        } else {
            presenter.showAudioPlayer(draft);
        }
    }

    private void onRefresh() {
        presenter.showNoResults();
    }

    private void onSendClicked(View v) {
        String text = binding.messageInput.getText().toString();
        if (!TextUtils.isEmpty(text.trim())) {
            presenter.setGroupName(text);
        }
    }

    private void onReplyClosed(View v) {
        presenter.clearQuotedMessage();
        shareMessage(null);
    }

    private void onBadgeClicked(View v) {
        presenter.showBadge(0);
        binding.badgeText.setVisibility(View.GONE);
        if (presenter.getChatAdapter() != null) {
            scrollTo(presenter.getChatAdapter().getItemCount() - 1);
        }
    }

    /** Tells the others when the user starts and stops writing. */
    private void onInputChanged(Editable text) {
        if (presenter == null) {
            return;
        }
        if (!typing && text.length() > 0) {
            typing = true;
            presenter.showKeyboard();
        } else if (typing && text.length() == 0) {
            typing = false;
            presenter.hideKeyboard();
        }
    }

    private void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (getActivity() != null && intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    @Override
    public void setAdapter(ChatAdapter adapter) {
        if (binding != null && binding.recyclerView.getAdapter() != adapter) {
            binding.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void setMessageAdapter(ChatAdapter adapter) {
        setAdapter(adapter);
    }

    @Override
    public void showOptionsDialog(String title, String message, DialogInterface.OnClickListener listener) {
        DialogUtils.showConfirmDialog((BaseActivity) getActivity(), title, message,
                getString(android.R.string.ok), getString(android.R.string.cancel), listener);
    }

    @Override
    public void hideLoading() {
        if (binding != null) {
            binding.uploadProgress.setVisibility(View.GONE);
        }
        dismissProgress();
    }

    /** Opens the area given with its conversation. */
    @Override
    public void showAreaPicker(CompanyArea area) {
        Intent intent = new Intent(getActivity(), WallActivity.class);
        intent.putExtra(StringDecoder.decode(-407954632674749L), area);
        intent.putExtra("chat", true);
        startActivity(intent);
    }

    @Override
    public void showMessageConfirmation(MsgChat item) {
        showSnack(item.getMessage());
    }

    @Override
    public ArrayList<Mention> getMentions() {
        return mentionsHolder.getMentions();
    }

    /** Uploads the images of a shared draft and sends them as one message. */
    @Override
    public void showImages(ArrayList<Uri> uris) {
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            paths.add(uri.toString());
        }
        presenter.onImagesSelected(paths);
    }

    /** A tapped link that is not the app's own: opened outside the app. */
    @Override
    public void showBanner(String source) {
        openUrl(source);
    }

    @Override
    public void setUnread(int count) {
        scrollTo(count);
    }

    @Override
    public void hideSearch() {
        if (binding != null) {
            binding.messageInput.setText("");
        }
    }

    @Override
    public void openDocument(Document document) {
        openUrl(document.getUrl());
    }

    @Override
    public void errorService(HappyException exception) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).handleException(exception);
        }
    }

    @Override
    public void showPopup(ArrayList<PopupItem> items, View anchor) {
        new OptionsDialogView(getActivity(), anchor).showItemsSimple(items);
    }

    @Override
    public void showFileName(String fileName) {
        showSnack(fileName);
    }

    /** Progress of the files being uploaded, from 0 to 100. */
    @Override
    public void setScale(float scale) {
        if (binding != null) {
            binding.uploadProgress.setVisibility(View.VISIBLE);
            binding.uploadProgress.setProgress(Math.round(scale));
        }
    }

    @Override
    public void scrollTo(int position) {
        if (binding != null && position >= 0) {
            binding.recyclerView.scrollToPosition(position);
        }
    }

    @Override
    public void copyMessage(MsgChat message) {
        getClipboard().setPrimaryClip(ClipData.newPlainText(message.getGuid(), message.getMessage()));
    }

    /** Forwards the message: the share screen picks where it goes and opens it there. */
    @Override
    public void showMessageDetail(MsgChat message) {
        Intent intent = new Intent(getActivity(), ShareActivity.class);
        intent.putExtra(StringDecoder.decode(-510612940983741L), message);
        intent.putExtra(StringDecoder.decode(-509307270925757L), true);
        startActivity(intent);
    }

    @Override
    public String getSearchQuery() {
        return binding != null ? binding.messageInput.getText().toString() : "";
    }

    /** Puts a shared text in the field, ready to be sent. */
    @Override
    public void showTitle(String name) {
        if (binding != null) {
            binding.messageInput.setText(name);
        }
    }

    @Override
    public void startRecording() {
        if (binding != null) {
            binding.emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showConfirm(String message, String positive) {
        DialogUtils.showMessageDialog((BaseActivity) getActivity(), message, positive);
    }

    @Override
    public boolean isKeyboardOpen() {
        return binding != null && binding.messageInput.hasFocus();
    }

    /** Uploads the files of a shared draft, each sent as a message. */
    @Override
    public void showFiles(ArrayList<Uri> files) {
        for (Uri file : files) {
            presenter.showFilePreview(file);
        }
    }

    @Override
    public void stopRecording() {
        if (binding != null) {
            binding.uploadProgress.setVisibility(View.GONE);
        }
    }

    /** A message was written: the field and the reply bar are emptied. */
    @Override
    public void showAttachMenu() {
        if (binding != null) {
            binding.messageInput.setText("");
            binding.replyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRefreshing(boolean loading) {
        if (binding != null) {
            binding.swipeRefresh.setRefreshing(loading);
        }
    }

    @Override
    public void updateMessages(ArrayList<ChatListItem> items) {
        if (binding != null) {
            binding.emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void refreshTitle() {
        if (getActivity() != null) {
            getActivity().setTitle(presenter.getDraftText());
        }
    }

    /** The state of the area's video call changed: the menu is drawn again. */
    @Override
    public void hideMore() {
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /** Nothing to show yet. */
    @Override
    public void showMore() {
        if (binding != null) {
            binding.emptyText.setVisibility(View.VISIBLE);
        }
    }

    /** Opens the address of the area's video call. */
    @Override
    public void showDialog(String message, String positive, String negative) {
        openUrl(message);
    }

    @Override
    public void clearSearch() {
        if (binding != null) {
            binding.uploadProgress.setProgress(0);
        }
    }

    @Override
    public void showMentionsSheet(AutoplayState helper) {
        // The video autoplay setting: the rows of this list play no video, so nothing changes.
    }

    /** Asks before deleting the message. */
    @Override
    public void showMessageOptions(String message, MsgChat item, boolean showShare) {
        DialogUtils.showConfirmDialog((BaseActivity) getActivity(), message, item.getMessage(),
                getString(android.R.string.ok), getString(android.R.string.cancel),
                (dialog, which) -> presenter.showMessageStatus(item, showShare));
    }

    @Override
    public void showBadgeCount(int size) {
        if (binding != null) {
            binding.badgeText.setText(String.valueOf(size));
            binding.badgeText.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public Fragment asFragment() {
        return this;
    }

    @Override
    public ClipboardManager getClipboard() {
        return requireContext().getSystemService(ClipboardManager.class);
    }

    @Override
    public void restoreDraft(Draft draft) {
        if (binding != null && !TextUtils.isEmpty(draft.getComment())) {
            binding.messageInput.setText(draft.getComment());
            mentionsHolder.setMentions(draft.getMentions());
        }
    }

    @Override
    public void showCoworker(Coworker user) {
        Intent intent = new Intent(getActivity(), ProfileActivity.class);
        intent.putExtra(StringDecoder.decode(-320749616696765L), user);
        startActivity(intent);
    }

    @Override
    public void showSnack(String message) {
        if (getView() != null && !TextUtils.isEmpty(message)) {
            Snackbar.make(getView(), message, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoading(String title) {
        setProgressMessage(title);
        showProgress();
    }

    /** Shows the message being replied to; null hides the bar. */
    @Override
    public void shareMessage(MsgChat message) {
        if (binding != null) {
            binding.replyLayout.setVisibility(message == null ? View.GONE : View.VISIBLE);
            binding.replyText.setText(message == null ? "" : message.getMessage());
        }
    }

    @Override
    public void finishLoading() {
        dismissProgress();
        setRefreshing(false);
    }

    @Override
    public void showToast(String text) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
