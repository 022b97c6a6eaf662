/*
 * Drives one chat conversation screen. It sits between a fragment view (view), a repository object
 * (repository), and a live ChatChannel. restoreState must run first, because it sets view,
 * repository, currentUser and pageCounter, reads area, category and individualMode from the
 * Bundle, creates the channel and loads pendingMessages, and most other methods dereference these.
 * Loaded messages live in messageList. buildListItems turns them into ChatListItem rows with date
 * headers, and refreshList hands those rows to a ChatAdapter that is created on the first
 * non-empty refresh and reused afterwards. Outgoing messages are built by createMessage and go to
 * the repository through dispatchMessage or sendChatMessage, while incoming ones are merged into
 * messageList by handleIncomingMessage or receiveMessage before the rows are rebuilt on the UI
 * thread.
 */
package app.presenter3;

import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Contact;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.Draft;
import com.valtevel.woworker.beans.ImageSize;
import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.beans.ServerExperiments;
import com.valtevel.woworker.beans.UniversalLink;
import com.valtevel.woworker.beans.UserChat;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.DateUtils;
import api.parser.StringUtils;
import api.parser.UrlBuilder;
import api.parser.UrlEncoder;

import app.model3.ChatMessages;
import app.model3.NewsItem;
import app.model3.UserSession;
import app.model3.VideocallUsers;

import app.popup.OptionType;
import app.ui.popups.PopupItem;

import chat.picker.ChatDraft;

import strings.StringDecoder;

import share.ShareIntent;

import contacts.ContactItem;

import chat.ChatHeaderItem;
import chat.ChatListItem;

import cache.DocumentCache;

import links.LinkData;

import upload.LinkVisitResolver;

import images.ImageEntry;

import dialogs.DialogManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.UUID;

/**
 * This one instance serves as presenter, channel listener and adapter callback. showTyping and
 * joinChannel register it with the channel, and refreshList passes it to ChatAdapter twice,
 * together with showEmptyHint as a method reference.
 */
public class ChatPresenter2 implements ChatView, ChatActions, ChatUiListener {

    /**
     * Set by restoreState, and nearly every method dereferences it, so calls made before
     * restoreState throw NullPointerException.
     */
    protected ChatFragmentView view;
    /**
     * restoreState creates a MainPresenter and calls attachView(this) only when this is still
     * null, so an instance set earlier is kept as it is and is not attached here.
     */
    protected ChatPresenter repository;
    /**
     * Replaced with a new PageCounter on every restoreState; getSelectedCount reads its count.
     */
    private PageCounter pageCounter;
    /**
     * Null until showTyping runs, and each send or join first checks it for null; every showTyping
     * call replaces it with a newly created channel.
     */
    protected ChatChannel channel;
    /**
     * Replaced wholesale by showPoll, showPicker and showEmptyChat, while the incoming, outgoing
     * and removal paths mutate its message list in place.
     */
    protected ChatMessages messageList;
    /**
     * Messages held aside: showDeleteMenu adds to it, and removeMessage and showForwardDialog
     * remove from it. After each change the whole object is stored again through
     * repository.setPickerOption. restoreState loads it last, after handleIncomingShare.
     */
    private app.navigation.ChatMessages pendingMessages;
    protected ServerExperiments serverExperiments;
    protected ChatAdapter adapter;
    private CompanyArea area;
    private Category category;
    private ChatDraft draft;
    /**
     * Set by the reply option. It becomes the reply of the next message that createMessage builds
     * with isForwardedSent true, and it is cleared whenever createMessage builds a brand-new
     * message or clearQuotedMessage runs.
     */
    private MsgChat quotedMessage;
    private UserChat selectedUser;
    private LoadIndividualTask loadTask;
    private LinkVisitResolver requestQueue;
    /**
     * Starts at 50 and showPoll sets it to the number of loaded messages. showNoResults requests
     * twice this many, and scrollToMessage uses it to step back one page from the end.
     */
    private int pageSize = 50;
    /**
     * Incremented once for each incoming area message that arrives while the keyboard is closed,
     * shown as the badge, and reset to 0 by showBadge.
     */
    protected int unreadCount = 0;
    /**
     * Holds the adapter's row count captured by showNoResults just before more messages are
     * requested, so that scrollToMessage can land on the rows that were visible before.
     */
    private int visibleCount = 0;
    protected UserSession currentUser;
    /**
     * selectedIds and selectedImages are parallel lists. Each showMention call appends one entry
     * to both, openCamera sends both, and onImagesSelected clears both.
     */
    private final ArrayList<String> selectedIds = new ArrayList<>();
    private final ArrayList<ImageSize> selectedImages = new ArrayList<>();
    /**
     * One-shot flag: skipNextReload sets it, and showEmptyChat reads it once and then resets it.
     */
    private boolean skipReload = false;
    /**
     * Holds the last value passed to setLoadingState (a videocall status from messageList or a
     * poll result, or 2 from showEmptyHint), which getScrollPosition returns.
     */
    protected int scrollPosition = 0;
    /**
     * Read from the Bundle in readArguments. It gates markAsRead, the show option in the popup,
     * the message text choice in getMessageText and isFromHome.
     */
    private boolean individualMode;

    @Override
    public int getSelectedCount() {
        return pageCounter.getCount();
    }

    @Override
    public void setEmptyVisible(boolean isVisible) {
        view.setRefreshing(isVisible);
    }

    /**
     * Merges a message into messageList when its area id matches the open area and returns whether
     * it matched; for other areas it changes nothing and returns false. An existing guid is
     * updated, a new guid is appended only when the message is unread and not deleted, and another
     * user's unread message is then marked read.
     */
    @Override
    public boolean handleIncomingMessage(MsgChat message, boolean forceUpdate) {
        boolean isAreaMessage = belongsToArea(message);

        if (isAreaMessage) {
            // Passes the area and guid to repository.showUserProfile only for live messages,
            // meaning the message is not deleted, not read and has no error.
            if (!message.isDeleted() && !message.isRead() && !message.hasError()) {
                repository.showUserProfile(getAreaId(), message.getGuid());
            }

            boolean found = false;
            // The found flag ends the loop at the first guid match, so at most one stored entry is
            // updated even when the list holds the same guid twice.
            for (int i = 0; i < messageList.getMessages().size() && !found; i++) {
                if (messageList.getMessages().get(i).getGuid().equals(message.getGuid())) {
                    found = true;
                    // With forceUpdate the entry moves to the end instead of staying in place:
                    // updating A in [A, B, C] gives [B, C, A'], whereas without it the result is
                    // [A', B, C].
                    if (forceUpdate) {
                        messageList.getMessages().remove(i);
                        messageList.getMessages().add(message);
                    } else {
                        messageList.getMessages().set(i, message);
                    }
                    if (view.isAdded()) {
                        final MsgChat finalMessage = message;
                        // The rows are rebuilt inside runOnUiThread so that the adapter changes on
                        // the UI thread. The scroll target is the message's last matching row,
                        // found by indexOfMessage.
                        view.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<ChatListItem> items = buildListItems(false);
                                int position = indexOfMessage(items, finalMessage);
                                if (adapter != null) {
                                    adapter.replaceMessages(items, position);
                                    if (view.isKeyboardOpen()) {
                                        // With the keyboard open the view goes to the last row, or
                                        // to 0 when there are no messages at all.
                                        final int pos = messageList.getMessages().size() > 0 ? adapter.getItemCount() - 1 : 0;
                                        view.setUnread(pos);
                                    }
                                }
                            }
                        });
                    }
                }
            }
            // A guid not yet in the list is appended only when the message is unread and not
            // deleted. With the keyboard closed it increases the badge count instead of scrolling.
            if (!found && !message.isRead() && !message.isDeleted()) {
                messageList.getMessages().add(message);
                final MsgChat finalMessage = message;
                view.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<ChatListItem> items = buildListItems(false);
                        int position = indexOfMessage(items, finalMessage);
                        if (adapter != null) {
                            adapter.replaceMessages(items, position);
                            if (ChatPresenter2.this.view.isKeyboardOpen()) {
                                final int pos = messageList.getMessages().size() > 0 ? adapter.getItemCount() - 1 : 0;
                                ChatPresenter2.this.view.setUnread(pos);
                            } else {
                                unreadCount++;
                                ChatPresenter2.this.view.showBadgeCount(unreadCount);
                            }
                        }
                    }
                });
            }

            // Sets the read status on the local object first, then sends the single guid to
            // markAsRead. The local flag is set even when markAsRead forwards nothing because
            // individualMode is false.
            if (!message.getUser().getId().equals(currentUser.getId()) && !message.isRead()) {
                message.setReadStatus(1);
                ArrayList<String> messageGuids = new ArrayList<>();
                messageGuids.add(message.getGuid());
                markAsRead(messageGuids);
            }
        }

        return isAreaMessage;
    }

    /**
     * Forwards the guids to the repository only in individual mode; in any other mode the list is
     * dropped.
     */
    private void markAsRead(ArrayList<String> guids) {
        if (individualMode) {
            repository.sendMessageWithMentions(getAreaId(), guids);
        }
    }

    /**
     * Picks one of three translated labels. An error takes precedence over isIndividual, and the
     * default label is used when neither applies. deleteOption reaches this with the popup's
     * isSelf value as isIndividual.
     */
    private void showChatStatus(MsgChat chatBean, boolean isIndividual) {
        String status = StringUtils.translate(StringDecoder.decode(-463501444713917L));
        if (chatBean.hasError()) {
            status = StringUtils.translate(StringDecoder.decode(-463587344059837L));
        } else if (isIndividual) {
            status = StringUtils.translate(StringDecoder.decode(-463673243405757L));
        }

        view.showMessageOptions(status, chatBean, isIndividual);
    }

    /**
     * Shows a shared draft in exactly one way, taking the first branch that applies: text content
     * (with the caption appended after a separator), caption alone, attachments as files when
     * canAttach holds, as images when locked, a confirm dialog when urgent, or else resending its
     * embedded message. The repository draft is cleared first, but the draft field stays set, so
     * isSelectionMode keeps returning true.
     */
    private void handleIncomingShare() {
        if (draft != null) {
            repository.clearDraft();

            if (!TextUtils.isEmpty(draft.getContent())) {
                StringBuilder str = new StringBuilder();
                str.append(draft.getContent());
                if (!TextUtils.isEmpty(draft.getCaption())) {
                    str.append(StringDecoder.decode(-462483537464765L));
                    str.append(draft.getCaption());
                }
                view.showTitle(str.toString());
            } else if (!TextUtils.isEmpty(draft.getCaption())) {
                view.showTitle(draft.getCaption());
            } else if (draft.getAttachmentUris().size() > 0 && draft.canAttach()) {
                view.showFiles(draft.getAttachmentUris());
            } else if (draft.getAttachmentUris().size() > 0 && draft.isLocked()) {
                view.showImages(draft.getAttachmentUris());
            } else if (draft.getAttachmentUris().size() > 0 && draft.isUrgent()) {
                // The first recipient is cast to ContactItem, so this branch needs
                // prepareAttachments to return at least one recipient of that type.
                ShareIntent intent = repository.prepareAttachments(draft.getAttachmentUris());
                view.showConfirm(intent.getSender().getName(), ((ContactItem) intent.getRecipients().get(0)).getName());
            } else if (draft.getMsgChat() != null) {
                // isForwarded is true and the message is non-null, so createMessage restamps the
                // guid, date, user and area as the current user's and does not append it to
                // messageList.
                MsgChat message = createMessage(draft.getMsgChat(), StringDecoder.decode(-462492127399357L), null, null, null, StringDecoder.decode(-462496422366653L), 0, null, null,
                        StringDecoder.decode(-462500717333949L), StringDecoder.decode(-462505012301245L), true, false);
                dispatchMessage(message);
            }
        }
    }

    /**
     * Reached from the favourite option after the confirm dialog. It passes the guid, the constant
     * 6 and the adapter row of that guid to repository.selectMessageRange.
     */
    private void removeFavourite(MsgChat chatBean) {
        String guid = chatBean.getGuid();
        int position = adapter.findPositionOfGuid(chatBean.getGuid());

        repository.selectMessageRange(guid, 6, position);
    }

    /**
     * Removes the message from both the loaded list and pendingMessages, then stores
     * pendingMessages through the repository so the stored copy matches.
     */
    private void removeMessage(MsgChat chatBean) {
        messageList.getMessages().remove(chatBean);
        pendingMessages.removeMessage(chatBean);
        repository.setPickerOption(pendingMessages);
    }

    private void saveMessage(MsgChat chatBean) {
        pendingMessages.addMessage(chatBean);
        repository.setPickerOption(pendingMessages);
    }

    /**
     * Chooses the row to scroll to. On refresh or with the keyboard closed the result is the new
     * row count minus (visibleCount - 1); for example 120 rows with visibleCount 71 gives 50.
     * Otherwise areaId, which refreshList fills with repository.formatText, is looked up with
     * one-based indexOfGuid. When it is missing or at the end, the view goes to the last row, or
     * to count - (pageSize + 1) once more than 50 messages are loaded. In any other case it goes
     * to the found position.
     */
    private void scrollToMessage(boolean refresh, String areaId, ArrayList<ChatListItem> items) {
        int unread;
        int position = indexOfGuid(areaId, items);

        if (refresh || !view.isKeyboardOpen()) {
            unread = adapter.getItemCount() - (visibleCount - 1);
        } else {
            if (position == -1 || position >= (items.size() - 1)) {
                unread = messageList.getMessages().size() > 50 ? adapter.getItemCount() - (pageSize + 1) : adapter.getItemCount() - 1;
            } else {
                unread = position;
            }
        }
        view.setUnread(unread);
    }

    /**
     * Captures the current input text and mentions as a Draft and stores them under the area and
     * category ids; hideTyping calls this first.
     */
    public void saveDraft() {
        Draft draftBean = new Draft();

        draftBean.setComment(view.getSearchQuery());
        draftBean.setMentions(view.getMentions());
        repository.updateDraft(draftBean, getAreaId(), getCategoryId());
    }

    /**
     * Reached from the option shown for messages that are not favourites. It passes the guid, the
     * constant 6, the area id and the adapter row to repository.reportMessage.
     */
    private void forwardMessage(MsgChat chatBean) {
        String guid = chatBean.getGuid();
        String area = getGroupId();
        int position = adapter.findPositionOfGuid(chatBean.getGuid());

        repository.reportMessage(guid, 6, area, position);
    }

    /**
     * Collects only type 0 messages that are unread and come from other users, and calls
     * markAsRead only when at least one guid was found.
     */
    private void markUnreadAsRead() {
        ArrayList<String> messageGuids = new ArrayList<>();

        for (MsgChat message : messageList.getMessages()) {
            if (message.getType() == 0 && !message.isRead() && !message.getUser().getId().equals(currentUser.getId())) {
                messageGuids.add(message.getGuid());
            }
        }

        if (messageGuids.size() > 0) {
            markAsRead(messageGuids);
        }
    }

    @Override
    public boolean isRecording() {
        // True only when the user's config enables interactive features and the loaded list allows
        // creating messages.
        return currentUser.getConfig().isInteractiveEnabled() && hasMessages();
    }

    public boolean hasMessages() {
        return messageList != null && messageList.isCreateEnabled();
    }

    /**
     * For each pending message of this area whose guid is not yet loaded, it walks messageList
     * from the last index down and inserts the message at the first slot that matches; a message
     * that matches no slot is not added. The loop tests the last index only with isSameDay
     * (append), index 0 only with isBefore (insert at 0), and a middle index i with isSameDay
     * against i and isBefore against i - 1 (insert at i - 1). The list is changed in place and
     * returned itself.
     */
    private ArrayList<MsgChat> insertSortedMessages() {
        for (MsgChat pendingMessage : pendingMessages.getMessages()) {
            if (pendingMessage.getAreaId().equals(getAreaId()) && !containsGuid(messageList.getMessages(), pendingMessage.getGuid())) {
                boolean isInserted = false;
                for (int i = messageList.getMessages().size() - 1; 0 <= i && !isInserted; i--) {
                    MsgChat msg = messageList.getMessages().get(i);
                    if (i == (messageList.getMessages().size() - 1)) {
                        if (DateUtils.isSameDay(pendingMessage.getDate(), msg.getDate())) {
                            messageList.getMessages().add(pendingMessage);
                            isInserted = true;
                        }
                    } else if (i == 0) {
                        if (DateUtils.isBefore(pendingMessage.getDate(), msg.getDate())) {
                            messageList.getMessages().add(0, pendingMessage);
                            isInserted = true;
                        }
                    } else {
                        MsgChat msgN = messageList.getMessages().get(i - 1);
                        if (DateUtils.isSameDay(pendingMessage.getDate(), msg.getDate())
                                && DateUtils.isBefore(pendingMessage.getDate(), msgN.getDate())) {
                            messageList.getMessages().add(i - 1, pendingMessage);
                            isInserted = true;
                        }
                    }
                }
            }
        }
        return messageList.getMessages();
    }

    /**
     * Linear scan by guid equality, called once per pending message in insertSortedMessages.
     */
    private boolean containsGuid(ArrayList<MsgChat> messages, String guid) {
        for (MsgChat msg : messages) {
            if (msg.getGuid().equals(guid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a row-only message that carries just a date and the header flag.
     */
    private MsgChat createDateHeader(String date) {
        MsgChat header = new MsgChat();
        header.setDate(date);
        header.setHeader(true);
        return header;
    }

    /**
     * When no category was found in readArguments, a fixed constant stands in as the id passed to
     * draft calls.
     */
    private String getCategoryId() {
        return category != null ? category.getId() : StringDecoder.decode(-462831429815741L);
    }

    /**
     * For an admin in individual mode the text names the current user; otherwise it names the
     * message author. Both forms add a separator and today's date formatted with a fixed pattern.
     */
    private String buildSubtitle(MsgChat message, boolean isIndividual) {
        String username = "";
        if (isIndividual && area != null && area.isAdmin()) {
            String adminStr = StringUtils.translate(StringDecoder.decode(-462522192170429L));
            username = AppUtils.formatText(adminStr, currentUser.getName()) + StringDecoder.decode(-462595206614461L) + DateUtils.formatDate(new Date(), StringDecoder.decode(-462603796549053L));
        } else {
            String userStr = StringUtils.translate(StringDecoder.decode(-462676810993085L));
            username = AppUtils.formatText(userStr, message.getUser().getName()) + StringDecoder.decode(-462749825437117L) + DateUtils.formatDate(new Date(), StringDecoder.decode(-462758415371709L));
        }

        return username;
    }

    @Override
    public boolean validateInput(String state, String packet) {
        // True when state is "4" or "5" and packet equals the open area id; packet must not be
        // null.
        return (String.valueOf(4).equals(state) || String.valueOf(5).equals(state)) && packet.equals(getAreaId());
    }

    @Override
    public int getScrollPosition() {
        return scrollPosition;
    }

    /**
     * Returns a one-based position: the index of the first match plus 1, or -1 when no item has
     * this guid. Every item's data is cast to MsgChat, so the list must hold only MsgChat data, as
     * buildListItems produces.
     */
    private int indexOfGuid(String guid, ArrayList<ChatListItem> items) {
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            if (((MsgChat) items.get(i).getData()).getGuid().equals(guid)) {
                position = i + 1;
                break;
            }
        }
        return position;
    }

    /**
     * Returns the last row whose MsgChat data has the message's guid, skipping rows with other
     * data, and returns 0 when nothing matches. For example, with a header at row 0 and the
     * message at row 1, the result is 1.
     */
    private int indexOfMessage(ArrayList<ChatListItem> items, MsgChat message) {
        int position = 0;
        for (int i = 0; i < items.size(); i++) {
            ChatListItem item = items.get(i);
            if (item.getData() instanceof MsgChat) {
                if (((MsgChat) item.getData()).getGuid().equals(message.getGuid())) {
                    position = i;
                }
            }
        }
        return position;
    }

    /**
     * Does nothing without a logged-in user; otherwise it wraps the resolved URL in a
     * UniversalLink and redirects from the current activity.
     */
    private void openUniversalLink(LinkData data) {
        if (currentUser != null) {
            UniversalLink link = new UniversalLink(StringDecoder.decode(-464815704706493L), data.getUrl());
            link.redirection(getActivity());
        }
    }

    @Override
    public void scrollToPosition(int position) {
        view.scrollTo(position);
    }

    @Override
    public void hideKeyboard() {
        // Builds a type 1 event message with a fresh guid that goes only to the channel and is
        // never stored in messageList. It differs from the one in showKeyboard only in its text
        // and last constructor argument.
        UserChat user = new UserChat(currentUser.getId(), currentUser.getFullName(), currentUser.getImageUrl());
        MsgChat message = new MsgChat(UUID.randomUUID().toString(), getAreaId(), user, StringDecoder.decode(-462840019750333L), 1, DateUtils.currentDate(), false, 1);
        if (channel != null) {
            channel.send(UrlBuilder.toJson(message));
        }
    }

    @Override
    public void showKeyboard() {
        UserChat user = new UserChat(currentUser.getId(), currentUser.getFullName(), currentUser.getImageUrl());
        MsgChat message = new MsgChat(UUID.randomUUID().toString(), getAreaId(), user, StringDecoder.decode(-462835724783037L), 1, DateUtils.currentDate(), false, 0);
        if (channel != null) {
            channel.send(UrlBuilder.toJson(message));
        }
    }

    @Override
    public void scrollToChat(MsgChat message) {
        // Relies on adapter.indexOfGuid; -1 means the message has no row and nothing scrolls.
        int index = adapter.indexOfGuid(message.getGuid());
        if (index != -1) {
            view.setUnread(index);
        }
    }

    @Override
    public void showMessageCount(String mode, int count) {
        // A new message where mode fills the type slot and count fills the key slot, then
        // dispatched; because it is new, createMessage also appends it locally.
        MsgChat message = createMessage(null, StringDecoder.decode(-462908739227069L), null, null,
                null, mode, count, null, null, StringDecoder.decode(-462913034194365L), StringDecoder.decode(-462917329161661L), false, false);
        dispatchMessage(message);
    }

    @Override
    public ChatAdapter getChatAdapter() {
        return adapter;
    }

    protected void selectChatUser(MsgChat message) {
        // Remembers the author so that hideMediaPanel and showAreaDetails can use it later, then
        // passes the author id to repository.showError.
        selectedUser = message.getUser();
        repository.showError(message.getUser().getId());
    }

    protected String getAreaId() {
        // With no area read from the Bundle, a fixed constant stands in. Every area comparison and
        // repository call uses this value, so it must match what incoming messages carry.
        return area != null ? area.getId() : StringDecoder.decode(-462509307268541L);
    }

    @Override
    public void openContact(Contact contact) {
        MsgChat message = createMessage(null, StringDecoder.decode(-463776322620861L), null, null,
                null, StringDecoder.decode(-463780617588157L), 0, null, contact, StringDecoder.decode(-463784912555453L), StringDecoder.decode(-463789207522749L), false, false);
        dispatchMessage(message);
    }

    @Override
    public void showAreaPicker(CompanyArea companyArea) {
        view.showAreaPicker(companyArea);
    }

    @Override
    public void showAreaDetails(CompanyArea companyArea, boolean isEntry, boolean isProfile, boolean divider) {
        // With no area, the selected user's name is shown only when isProfile is true and a user
        // was selected through selectChatUser.
        if (companyArea != null) {
            view.showAreaPicker(companyArea);
        } else {
            if (isProfile && selectedUser != null) {
                view.showFileName(selectedUser.getName());
            }
        }
    }

    /**
     * Returns an empty ChatMessages when there is no repository; otherwise it asks for the area's
     * messages with 0, the given count and the start flag.
     */
    protected ChatMessages fetchMessages(int index, boolean start) {
        ChatMessages list = new ChatMessages();

        if (repository != null) {
            list = repository.loadMessages(getAreaId(), 0, index, start);
        }

        return list;
    }

    @Override
    public void startLoading(String title, boolean isComplete) {
        view.showLoading(title);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public Fragment getFragment() {
        return view.asFragment();
    }

    @Override
    public Activity getActivity() {
        return view.getActivity();
    }

    @Override
    public void openCoworkerProfile(String coworkerId) {
        Coworker coworker = new Coworker();
        coworker.setId(coworkerId);
        onCoworkerClick(coworker, null);
    }

    protected void markIndividualRead() {
        // Only for individual areas. It sends the other participant's user id, as a one-element
        // list, to repository.removeMentions.
        if (area != null && area.isIndividual()) {
            ArrayList<String> guids = new ArrayList<>();
            guids.add(area.getUserId());
            repository.removeMentions(guids);
        }
    }

    protected void setQuotedMessage(MsgChat quotedMessage) {
        // Stores the message and shows it in the view. It is attached as a reply only by
        // createMessage calls that pass isForwardedSent true, which here is setGroupName.
        this.quotedMessage = quotedMessage;
        view.shareMessage(this.quotedMessage);
    }

    @Override
    public void showEditor() {
        view.stopRecording();
    }

    @Override
    public String getMessageText() {
        // Individual mode gives the area name, a separator and a translated label. Otherwise the
        // create restriction of messageList picks the label for mode 2, mode 3 or any other value,
        // so messageList must already be loaded outside individual mode.
        return isFromHome() ? getDraftText() + StringDecoder.decode(-462960278834621L) +
                StringUtils.translate(StringDecoder.decode(-462973163736509L)) :
                getMode() == 2 ? StringUtils.translate(StringDecoder.decode(-463110602689981L)) :
                        getMode() == 3 ? StringUtils.translate(StringDecoder.decode(-463243746676157L)) :
                                StringUtils.translate(StringDecoder.decode(-463359710793149L));
    }

    /**
     * Routing depends only on the deleted flag. A message passed through createMessage with an
     * existing message has deleted set to 1 and goes to markFavourite, while new or forwarded ones
     * go to resendMessage.
     */
    protected void dispatchMessage(MsgChat message) {
        if (message.isDeleted()) {
            repository.markFavourite(message);
        } else {
            repository.resendMessage(message);
        }
    }

    @Override
    public void hideTyping() {
        // Stores the draft and marks the area read before reporting the last sent message, so the
        // draft is saved even when there is no adapter yet.
        saveDraft();
        markAreaRead();

        if (adapter != null) {
            MsgChat lastMessage = adapter.findLastSentMessage();
            if (lastMessage != null) {
                repository.showUserProfile(getAreaId(), lastMessage.getGuid());
            }
        }
    }

    protected void copyMessage(MsgChat chatBean) {
        view.getClipboard().setPrimaryClip(ClipData.newPlainText(StringDecoder.decode(-463475674910141L), chatBean.getMessage()));
    }

    protected void initRequestQueue() {
        // Needs a live activity. handleLink depends on this object, so it must run before any link
        // is handled; restoreState calls it.
        requestQueue = new LinkVisitResolver(getActivity());
    }

    /**
     * Works in one of three modes. With isForwarded, a non-null message is restamped as a new
     * message from the current user. With a non-null message and no isForwarded, the message is
     * marked deleted by the current user now. With a null message, a new one is built from the
     * other arguments plus the view's current mentions. Only in that last case is the message
     * appended, refreshed and scrolled to locally.
     */
    protected MsgChat createMessage(MsgChat message, String messageComment, ArrayList<ImageSize> images, ArrayList<String> files,
                                    ImageSize gifImage, String type, int key, LocationEvent location, Contact contact, String type_id, String origin, boolean isForwarded, boolean isForwardedSent) {
        int deleted = 0;
        boolean isNewMessage = message == null;

        if (isForwarded) {
            UserChat user = new UserChat(currentUser.getId(), currentUser.getFullName(), currentUser.getImageUrl());
            message.setGuid(UUID.randomUUID().toString());
            message.setDate(DateUtils.toApiString(new Date()));
            message.setUser(user);
            message.setAreaId(getAreaId());
            message.setForwarded(true);
        } else {
            if (message != null) {
                deleted = 1;
                message.setDeleted(deleted);
                message.setDeletedUser(currentUser.getName());
                message.setDeletedDate(DateUtils.currentDate());
            } else {
                UserChat user = new UserChat(currentUser.getId(), currentUser.getFullName(), currentUser.getImageUrl());
                String guid = UUID.randomUUID().toString();
                String date = DateUtils.toApiString(new Date());
                int init = 0;
                message = new MsgChat(guid, getAreaId(), user, messageComment, images, files, gifImage, type, key, location, contact, type_id, origin, init, date, false, deleted, view.getMentions());
            }
        }

        String audioDuration;
        // Normalises the audio duration to a numeric string: empty becomes "0" and "12" stays
        // "12". A non-numeric value throws NumberFormatException from parseInt.
        audioDuration = String.valueOf(TextUtils.isEmpty(message.getAudioDuration()) ? 0 :
                Integer.parseInt(message.getAudioDuration()));

        message.setAudioDuration(audioDuration);
        // Written again for every mode, so a forwarded message ends with deleted 0 even if the
        // copied message carried a deleted flag.
        message.setDeleted(deleted);

        // The quoted message's own reply is cleared before it is attached, so a reply nests only
        // one level.
        if (quotedMessage != null && isForwardedSent) {
            quotedMessage.setReplyMsg(null);
            message.setReplyMsg(quotedMessage);
        }

        // Only a message built here from null gets the UI reset, the local append and the scroll
        // to its last row; messages passed in are only returned.
        if (isNewMessage) {
            quotedMessage = null;
            view.showAttachMenu();
            view.hideLoading();
            messageList.getMessages().add(message);
            refreshList(true, false, false);
            view.setUnread(adapter.getItemCount() - 1);
        }
        return message;
    }

    @Override
    public void dismissDialog() {
        DialogManager.dismissAll();
    }

    @Override
    public String getMessageSender(MsgChat message) {
        String name = message.getUser().getName();
        // Own messages get a translated label instead of the author's name.
        return currentUser.getId().equals(message.getUser().getId()) ? StringUtils.translate(StringDecoder.decode(-464673970785725L)) : name;
    }

    protected void openChatDetails(MsgChat message) {
        view.showMessageDetail(message);
    }

    @Override
    public String getDraftText() {
        return area != null ? area.getName() : StringDecoder.decode(-463772027653565L);
    }

    public int getMode() {
        return messageList.getCreateRestriction();
    }

    @Override
    public void showDeleteMenu(MsgChat message) {
        // Merges the message in place (forceUpdate false), then keeps it in pendingMessages and
        // stores that list.
        handleIncomingMessage(message, false);
        saveMessage(message);
    }

    @Override
    public String getGroupId() {
        return getAreaId();
    }

    @Override
    public void handleFileMessage(MsgChat message) {
        // Only type 1 messages from other users reach view.copyMessage.
        if (message.getType() == 1 && !message.getUser().getId().equals(currentUser.getId())) {
            view.copyMessage(message);
        }
    }

    /**
     * Calls view.hideMore only when the value changes; passing 1 twice in a row triggers one call.
     */
    protected void setLoadingState(int visibility) {
        if (scrollPosition != visibility) {
            scrollPosition = visibility;
            view.hideMore();
        }
    }

    @Override
    public void showMention(ImageEntry mention) {
        // Both lists grow by one entry per call at the same index, with the path in selectedIds
        // and the path plus size in selectedImages.
        selectedIds.add(mention.getImage().getPath());
        selectedImages.add(new ImageSize(mention.getImage().getPath(), mention.getWidth(), mention.getHeight()));
    }

    @Override
    public void setUnreadCount(int count) {
        view.scrollTo(count);
    }

    @Override
    public void setGroupName(String groupname) {
        if (!TextUtils.isEmpty(groupname)) {
            // Empty text sends nothing. isForwardedSent is true here, so a quoted message set by
            // the reply option becomes this message's reply.
            MsgChat message = createMessage(null, groupname, null, null, null,
                    StringDecoder.decode(-463793502490045L), 0, null, null, StringDecoder.decode(-463797797457341L), StringDecoder.decode(-463802092424637L), false, true);
            dispatchMessage(message);
        }
    }

    @Override
    public synchronized void showSendButton() {
        // The background thread only posts back to the UI thread, where the first pending message,
        // if any, is sent. Each call sends at most one message; showForwardDialog removes a
        // message from pendingMessages and then calls this again, so the next entry goes out
        // afterwards.
        new Thread() {
            @Override
            public void run() {
                if (view.getActivity() != null) {
                    view.getActivity().runOnUiThread(() -> {
                        if (pendingMessages.getMessages().size() > 0) {
                            sendChatMessage(pendingMessages.getMessages().get(0));
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    public void sendChatMessage(MsgChat message) {
        // Restamps the date, normalises the audio duration as createMessage does and turns the
        // pendingRemove flag into deleted 1 or 0. The flag then decides between resendMessage and
        // deleteMessage, after the adapter row is marked sent.
        int audioDuration = !TextUtils.isEmpty(message.getAudioDuration()) ? Integer.parseInt(message.getAudioDuration()) : 0;
        message.setDate(DateUtils.toApiString(new Date()));
        int pendingRemove = message.getPendingRemove() ? 1 : 0;
        message.setAudioDuration(String.valueOf(audioDuration));
        message.setDeleted(pendingRemove);
        if (adapter != null) {
            adapter.markAsSent(message.getGuid());
        }
        if (pendingRemove == 0) {
            repository.resendMessage(message);
        } else {
            repository.deleteMessage(message);
        }
    }

    @Override
    public void resendPending() {
        showSendButton();
    }

    @Override
    public void hideSendButton() {
        markIndividualRead();
    }

    @Override
    public void showFilePreview(Uri uri) {
        // Files and images differ only in the constant type tag passed with the uri to
        // repository.attachFile.
        repository.attachFile(uri, StringDecoder.decode(-463449905106365L));
    }

    @Override
    public void showImagePreview(Uri uri) {
        repository.attachFile(uri, StringDecoder.decode(-462921624128957L));
    }

    @Override
    public void showError(String message) {
        view.showSnack(message);
    }

    public void markAreaRead() {
        repository.openLink(getAreaId());
    }

    /**
     * index becomes buildListItems' hasComment, so true merges pending messages first; key sets
     * the adapter highlight, and scroll picks the range and scroll rule. With an existing adapter
     * and 30 rows, replaceMessagesRange gets (29, 30) when scrolling and (0, 30) otherwise. The
     * header from repository.formatText goes both to a new adapter and to scrollToMessage as the
     * guid to look for.
     */
    protected void refreshList(boolean scroll, boolean index, boolean key) {
        // Runs before the isAdded check, so messageList must already be non-null here.
        setLoadingState(messageList.getVideocallStatus());
        String header = repository.formatText(getAreaId());
        if (view.isAdded()) {
            if (messageList != null && !messageList.getMessages().isEmpty()) {
                view.startRecording();
                ArrayList<ChatListItem> items = buildListItems(index);
                if (adapter == null) {
                    adapter = new ChatAdapter(view.getActivity(), currentUser, items, currentUser.getId(), this, individualMode, header, this, this::showEmptyHint);
                    view.setAdapter(adapter);
                } else {
                    int start = items.size();
                    int end = scroll ? items.size() - 1 : 0;
                    adapter.replaceMessagesRange(items, end, start);
                }
                view.updateMessages(items);
                view.showMentionsSheet(repository.getSearchHelper());
                adapter.setHighlighted(key);
                scrollToMessage(scroll, header, items);
                view.setMessageAdapter(adapter);
            } else {
                // An empty or missing list shows the view's more state instead of building an
                // adapter.
                view.showMore();
            }
        }
    }

    @Override
    public void showPicker() {
        // Replaces messageList with up to 50 fresh messages without refreshing the rows.
        messageList = fetchMessages(50, true);
    }

    @Override
    public void showEmptyHint() {
        // The URL starts as a fixed default and becomes a prefix plus the URL-encoded, normalised
        // value from repository.getChatUrl. UTF-8 is always supported, so the catch exists only
        // for the checked exception and the default stays only if it fires. Then the loading state
        // is set to 2 and the dialog opens.
        String username = repository.getChatUrl(getAreaId(), StringDecoder.decode(-464403387846077L));
        String encodedUser = UrlEncoder.normalize(username);

        String encodedUrl = StringDecoder.decode(-464407682813373L);
        try {
            encodedUrl = StringDecoder.decode(-464411977780669L) + URLEncoder.encode(encodedUser, StandardCharsets.UTF_8.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        setLoadingState(2);
        view.showDialog(encodedUrl, getAreaId(), StringDecoder.decode(-464669675818429L));

    }

    @Override
    public void hideEmptyHint() {
        // Cancels the individual load started by hideBadge, allowing its thread to be interrupted;
        // nothing happens if it never started.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    /**
     * bandeja de mensajes
     *
     * @param hasComment true para insertar antes los mensajes pendientes
     * @return devuelve los mensajes con una cabecera por cada día
     */
    protected ArrayList<ChatListItem> buildListItems(boolean hasComment) {
        // Calling this again with hasComment true skips pending messages already in the list. The
        // processedGuids check below keeps a repeated guid to a single row.
        ArrayList<MsgChat> messages = hasComment ? insertSortedMessages() : messageList.getMessages();
        ArrayList<ChatListItem> items = new ArrayList<>();
        ArrayList<String> processedGuids = new ArrayList<>();

        // A header row comes before the first message and before each message whose date differs
        // from the previous message's date. For dates d1, d1, d2 the rows are header, m0, m1,
        // header, m2, and every row is built with type 5.
        if (messages != null) {
            for (int i = 0; i < messages.size(); i++) {
                MsgChat message = messages.get(i);

                if (i == 0) {
                    MsgChat header = createDateHeader(message.getDate());
                    items.add(new ChatListItem(5, header, new ChatHeaderItem(StringDecoder.decode(-462513602235837L), 0, 0)));
                } else {
                    if (DateUtils.isDifferentDay(messages.get(i - 1).getDate(), message.getDate())) {
                        MsgChat header = createDateHeader(message.getDate());
                        items.add(new ChatListItem(5, header, new ChatHeaderItem(StringDecoder.decode(-462517897203133L), 0, 0)));
                    }
                }

                if (!processedGuids.contains(message.getGuid())) {
                    items.add(new ChatListItem(5, message, message.getVideo()));
                    processedGuids.add(message.getGuid());
                }
            }
        }

        return items;
    }

    /**
     * Registers this presenter as listener before joining, and needs currentUser with a company.
     */
    protected void joinChannel() {
        if (channel != null) {
            channel.setListener(this);
            channel.join(currentUser.getCompany().getId(), getAreaId());
        }
    }

    @Override
    public void showPoll(ChatMessages data) {
        // Installs the loaded data, adds the shared draft's message when it is missing, and
        // refreshes with pending messages merged and highlighting on. pageSize is updated after
        // refreshList, so that refresh still scrolls using the previous page size; unread messages
        // from others are marked read last.
        this.messageList = data;

        if (this.draft != null && !messageList.getMessages().contains(draft.getMsgChat()) && draft.getMsgChat() != null) {
            this.messageList.getMessages().add(draft.getMsgChat());
        }

        view.refreshTitle();
        refreshList(false, true, true);

        pageSize = messageList.getMessages().size();
        markUnreadAsRead();
    }

    @Override
    public void showEmptyChat() {
        // Always reloads 50 messages, but after skipNextReload it skips one refresh; the flag is
        // cleared either way.
        messageList = fetchMessages(50, true);
        if (!skipReload) {
            refreshList(false, true, true);
        }
        skipReload = false;
    }

    @Override
    public void hideMediaPanel() {
        // Opens the profile of the user last chosen through the show option, and does nothing
        // before one is chosen.
        if (selectedUser != null) {
            repository.openProfile(selectedUser.getId());
        }
    }

    @Override
    public void openCamera() {
        // Sends the current input text with the images collected by showMention; onImagesSelected
        // clears these lists.
        MsgChat message = createMessage(null, view.getSearchQuery(), selectedImages, selectedIds, null,
                StringDecoder.decode(-462874379488701L), 0, null, null, StringDecoder.decode(-462878674455997L), StringDecoder.decode(-462882969423293L), false, false);
        dispatchMessage(message);
    }

    @Override
    public void showImageSize(ImageSize image) {
        MsgChat message = createMessage(null, view.getSearchQuery(), null, null, image, StringDecoder.decode(-462887264390589L), 0, null, null,
                StringDecoder.decode(-462891559357885L), StringDecoder.decode(-462895854325181L), false, false);
        dispatchMessage(message);
    }

    @Override
    public void showTyping() {
        // Returns early without a session. Otherwise it creates a new channel on each call, and
        // assigns it to the area only when readArguments found one.
        if (currentUser == null) return;
        channel = ChatChannel.create(view.getActivity(), currentUser.getSessionId(), currentUser.getId());
        channel.setListener(this);
        if (area != null) {
            channel.setArea(currentUser.getCompany().getId(), getAreaId());
        }
    }

    @Override
    public void restoreState(ChatFragmentView fragmentView, Bundle data) {
        view = fragmentView;
        if (repository == null) {
            repository = new MainPresenter(view.getActivity());
            repository.attachView(this);
        }
        view.showProgress();
        currentUser = repository.getUserData();
        serverExperiments = ServerExperiments.getInstace(view.getActivity());
        pageCounter = new PageCounter();
        readArguments(data);
        showTyping();
        initRequestQueue();
        if (channel != null && channel.isConnected()) {
            view.setRefreshing(true);
        }
        handleIncomingShare();
        pendingMessages = repository.getPickerOptions();
    }

    @Override
    public void showNoResults() {
        // Saves the current row count for scrollToMessage, then requests twice the page size, for
        // example 100 when pageSize is 50.
        if (adapter != null) {
            visibleCount = adapter.getItemCount();
        }
        fetchMessages(pageSize * 2, true);
    }

    @Override
    public void showCopyMenu(MsgChat chatBean) {
        handleIncomingMessage(chatBean, false);
    }

    @Override
    public void clearAttachments() {
        view.clearSearch();
    }

    @Override
    public void showMessageStatus(MsgChat message, boolean isGroup) {
        // A message with an error is dropped from messageList, pendingMessages and the adapter.
        // Any other message goes through createMessage as an existing message, which marks it
        // deleted by the current user, and dispatchMessage then routes it to markFavourite.
        if (message.hasError()) {
            removeMessage(message);
            adapter.removeMessage(message);
        } else {
            MsgChat chatMessage = createMessage(message, buildSubtitle(message, isGroup), null, null, null, StringDecoder.decode(-462861494586813L), 0, null, null,
                    StringDecoder.decode(-462865789554109L), StringDecoder.decode(-462870084521405L), false, false);
            dispatchMessage(chatMessage);
        }
    }

    protected boolean belongsToArea(MsgChat message) {
        // Objects.equals makes the comparison null-tolerant on the message side.
        return Objects.equals(message.getAreaId(), getAreaId());
    }

    @Override
    public boolean receiveMessage(MsgChat message) {
        boolean isAreaMessage;
        if (belongsToArea(message)) {
            repository.showUserProfile(getAreaId(), message.getGuid());
            messageList.getMessages().add(message);
            if (!TextUtils.isEmpty(message.getAreaId()) && message.getAnnouncement() != null && message.getAnnouncement().getType() == 11) {
                repository.showError(message.getAreaId());
            }
            view.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ArrayList<ChatListItem> items = buildListItems(false);
                    int position = indexOfMessage(items, message);
                    adapter.replaceMessages(items, position);
                    if (ChatPresenter2.this.view.isKeyboardOpen()) {
                        final int pos = messageList.getMessages().size() > 0 ? adapter.getItemCount() - 1 : 0;
                        ChatPresenter2.this.view.setUnread(pos);
                    } else {
                        unreadCount++;
                        ChatPresenter2.this.view.showBadgeCount(unreadCount);
                    }
                }
            });
            isAreaMessage = true;
        } else {
            isAreaMessage = false;
        }
        return isAreaMessage;
    }

    @Override
    public void showForwardDialog(MsgChat forwardMessage) {
        // Drops the message from pendingMessages and stores that, and marks it deleted by the
        // current user when it was pending removal. forceUpdate moves it to the end of
        // messageList, then the next pending message is sent.
        pendingMessages.removeMessage(forwardMessage);
        repository.setPickerOption(pendingMessages);
        if (forwardMessage.getPendingRemove()) {
            forwardMessage.setDeleted(1);
            forwardMessage.setDeletedUser(currentUser.getName());
            forwardMessage.setDeletedDate(DateUtils.currentDate());
        }
        handleIncomingMessage(forwardMessage, true);
        showSendButton();
    }

    @Override
    public void showBadge(int total) {
        // Resets the counter to 0 whatever total is passed.
        unreadCount = 0;
    }

    protected void readArguments(Bundle data) {
        if (data != null) {
            area = (CompanyArea) data.getSerializable(StringDecoder.decode(-462397638118845L));
            if (area != null) {
                // The category used for drafts is the area's category of type 8, and it stays null
                // without an area.
                category = area.findCategoryByType(8);
            }
            individualMode = data.getBoolean(StringDecoder.decode(-462423407922621L));
        }
    }

    @Override
    public void showMessageMenu(Activity activity, View v, MsgChat messageBean, boolean isForwarded) {
        ArrayList<PopupItem> list = buildPopupOptions(messageBean, isForwarded);
        view.showPopup(list, v);
    }

    /**
     * Options are built in a fixed order. Copy appears only for messages without audio, location
     * or contact. Forward and reply always appear. Delete appears when interactive mode is on,
     * creating is allowed, and either isSelf is false or the user is an admin. Show appears only
     * for isSelf outside individual mode. Exactly one favourite entry is added last. For example,
     * isSelf on a plain text message in group mode for a non-admin yields copy, forward, reply,
     * show and favourite, five entries.
     */
    protected ArrayList<PopupItem> buildPopupOptions(MsgChat chatBean, boolean isSelf) {
        ArrayList<PopupItem> options = new ArrayList<>();

        if (TextUtils.isEmpty(chatBean.getAudioUrl())) {
            if (chatBean.getLocationEvent() == null && chatBean.getContact() == null) {
                PopupItem popupItem = new PopupItem(new PopupOption(OptionType.OPTION_COPY, StringUtils.translate(StringDecoder.decode(-463806387391933L)), String.valueOf(R.drawable.edit_icon),
                        StringDecoder.decode(-463827862228413L), AppUtils.primaryColor),
                        OptionType.OPTION_COPY,
                        null,
                        bundle -> copyOption(chatBean, bundle));
                options.add(popupItem);
            }
        }

        PopupItem popupItem = new PopupItem(new PopupOption(OptionType.OPTION_FOWARD, StringUtils.translate(StringDecoder.decode(-463832157195709L)), String.valueOf(R.drawable.chat_icon_forward),
                StringDecoder.decode(-463866516934077L), AppUtils.primaryColor),
                OptionType.OPTION_FOWARD,
                null,
                bundle -> forwardOption(chatBean, bundle));
        options.add(popupItem);

        PopupItem replyPopup = new PopupItem(new PopupOption(OptionType.OPTION_REPLY, StringUtils.translate(StringDecoder.decode(-463870811901373L)), String.valueOf(R.drawable.chat_icon_reply),
                StringDecoder.decode(-463909466607037L), AppUtils.primaryColor),
                OptionType.OPTION_REPLY,
                null,
                bundle -> replyOption(chatBean, bundle));
        options.add(replyPopup);

        if (currentUser.getConfig().isInteractiveEnabled() && messageList.isCreateEnabled() && (!isSelf || (area != null && area.isAdmin()))) {
            PopupItem deletePopup = new PopupItem(new PopupOption(OptionType.OPTION_DELETE, StringUtils.translate(StringDecoder.decode(-463913761574333L)), String.valueOf(R.drawable.wow_icon_delete),
                    StringDecoder.decode(-463943826345405L), R.color.survey_finished),
                    OptionType.OPTION_DELETE,
                    null,
                    bundle -> deleteOption(chatBean, isSelf, bundle));
            options.add(deletePopup);
        }

        if (isSelf && !individualMode) {
            PopupItem replyPopupItem = new PopupItem(new PopupOption(OptionType.OPTION_SHOW, StringUtils.translate(StringDecoder.decode(-463948121312701L)), String.valueOf(R.drawable.grouppickercell_icon_conversations),
                    StringDecoder.decode(-464046905560509L), AppUtils.primaryColor),
                    OptionType.OPTION_SHOW,
                    null,
                    bundle -> showOption(chatBean, bundle));
            options.add(replyPopupItem);
        }

        // Both branches use OPTION_FAVOURITE but with different labels and handlers: favourites
        // lead to a confirm dialog and removeFavourite, and other messages go to forwardMessage.
        if (chatBean.isFavourite()) {
            PopupItem favouritePopup = new PopupItem(new PopupOption(OptionType.OPTION_FAVOURITE, StringUtils.translate(StringDecoder.decode(-464051200527805L)), String.valueOf(R.drawable.wow_icon_favourites),
                    StringDecoder.decode(-464128509939133L), AppUtils.primaryColor),
                    OptionType.OPTION_FAVOURITE,
                    null,
                    bundle -> favouriteOption(chatBean, bundle));
            options.add(favouritePopup);
        } else {
            PopupItem unfavouritePopup = new PopupItem(new PopupOption(OptionType.OPTION_FAVOURITE, StringUtils.translate(StringDecoder.decode(-464132804906429L)), String.valueOf(R.drawable.wow_icon_favourites),
                    StringDecoder.decode(-464197229415869L), AppUtils.primaryColor),
                    OptionType.OPTION_FAVOURITE,
                    null,
                    bundle -> unfavouriteOption(chatBean, bundle));
            options.add(unfavouritePopup);
        }

        return options;
    }

    @Override
    public void showLocation(LocationEvent location) {
        // A new message that carries the location, sent through dispatchMessage.
        MsgChat message = createMessage(null, StringDecoder.decode(-462844314717629L), null, null, null,
                StringDecoder.decode(-462848609684925L), 0, location, null, StringDecoder.decode(-462852904652221L), StringDecoder.decode(-462857199619517L), false, false);
        dispatchMessage(message);
    }

    @Override
    public void clearInput() {
        // Only with a category. A stored draft is restored and shared only when no shared draft
        // was given through restoreShare; otherwise the search is hidden.
        if (category != null) {
            Draft newdraft = repository.createDraft(getAreaId(), getCategoryId());
            if (newdraft != null && draft == null) {
                view.restoreDraft(newdraft);
                repository.shareText(getAreaId(), getCategoryId());
            } else {
                view.hideSearch();
            }
        }
    }

    @Override
    public void hideProgress() {
        // Joins the channel first, then requests 50 messages with the start flag false.
        joinChannel();
        fetchMessages(50, false);
    }

    @Override
    public void showAlert(String title, String description) {
        // title and description fill the two string slots that other callers fill with fixed
        // constants.
        MsgChat message = createMessage(null, StringDecoder.decode(-462900149292477L), null, null, null,
                StringDecoder.decode(-462904444259773L), 0, null, null, title, description, false, false);
        dispatchMessage(message);
    }

    private void copyOption(MsgChat chatBean, Bundle v) {
        copyMessage(chatBean);
    }

    private void forwardOption(MsgChat chatBean, Bundle v) {
        openChatDetails(chatBean);
    }

    private void replyOption(MsgChat chatBean, Bundle v) {
        setQuotedMessage(chatBean);
    }

    private void deleteOption(MsgChat chatBean, boolean isSelf, Bundle v) {
        showChatStatus(chatBean, isSelf);
    }

    private void showOption(MsgChat chatBean, Bundle v) {
        selectChatUser(chatBean);
    }

    private void favouriteOption(MsgChat chatBean, Bundle v) {
        // The favourite removal happens only from the dialog callback, after the user confirms.
        confirmDelete(chatBean);
    }

    private void unfavouriteOption(MsgChat chatBean, Bundle v) {
        forwardMessage(chatBean);
    }

    private void confirmDelete(MsgChat chatBean) {
        view.showOptionsDialog(StringUtils.translate(StringDecoder.decode(-464201524383165L)),
                StringUtils.translate(StringDecoder.decode(-464278833794493L)),
                (dialog, which) -> deleteConfirmed(chatBean, dialog, which));
    }

    private void deleteConfirmed(MsgChat chatBean, DialogInterface dialog, int pos) {
        removeFavourite(chatBean);
    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }

    @Override
    public void onCoworkerClick(Coworker coworker, View v) {
        // Opens a profile only when the config enables profiles and the coworker is not the
        // current user. openCoworkerProfile calls this with a Coworker that carries just an id and
        // a null view.
        if (currentUser.getConfig().isProfileEnabled() && !coworker.getId().equals(currentUser.getId()))
            view.showCoworker(coworker);
    }

    @Override
    public void hideBadge() {
        // Only individual areas start the background load. The task is kept in loadTask so that
        // hideEmptyHint can cancel it.
        if (area != null && area.isIndividual()) {
            markIndividualRead();
            loadTask = new LoadIndividualTask(this);
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void skipNextReload() {
        skipReload = true;
    }

    @Override
    public boolean isSelectionMode() {
        // True as soon as restoreShare has received a draft; no method here sets draft back to
        // null.
        return draft != null;
    }

    public boolean isFromHome() {
        return individualMode;
    }

    /**
     * Opens the attachment unless it is already cached
     *
     * @param attachment attachment URL
     */
    @Override
    public void downloadDocument(String attachment) {
        // The name and type are fixed constants, and only the URL comes from the caller. When the
        // cache already holds the name, nothing happens here.
        Document document = new Document();
        document.setName(StringDecoder.decode(-464772755033533L));
        document.setType(StringDecoder.decode(-464798524837309L));
        document.setUrl(attachment);

        DocumentCache cache = new DocumentCache(view.getContext());
        if (!cache.isCached(document.getNameCache())) {
            view.openDocument(document);
        }
    }

    @Override
    public void saveDocument(Document document) {
        repository.downloadDocument(document);
    }

    @Override
    public void handleLink(String text) {
        // Text containing the marker string is resolved asynchronously through requestQueue and
        // then opened as a universal link; any other text is shown as a banner.
        if (text.contains(StringDecoder.decode(-464691150654909L))) {
            requestQueue.resolveLink(data -> openUniversalLink(data), text);
        } else {
            view.showBanner(text);
        }
    }

    @Override
    public void showImage(Uri uri) {
        // Confirms only when the repository finds a contact for the uri, showing its name and
        // phone.
        Contact contact = repository.getContactFromUri(uri);
        if (contact != null) {
            view.showConfirm(contact.getName(), contact.getPhone());
        }
    }

    @Override
    public void onImagesSelected(ArrayList<String> paths) {
        // Clears the pending image selection before passing the paths to repository.addMentions.
        selectedIds.clear();
        selectedImages.clear();
        repository.addMentions(paths);
    }

    @Override
    public void restoreShare(ChatDraft draft) {
        this.draft = draft;
    }

    @Override
    public void clearQuotedMessage() {
        quotedMessage = null;
    }

    @Override
    public void showPollResult(VideocallUsers pollResult) {
        // Stores the poll result's videocall status through setLoadingState, which hides the more
        // view only when the value changes.
        setLoadingState(pollResult.getVideocallStatus());
    }

    @Override
    public NewsItem findDocumentById(String id) {
        return repository.getChatInfo(id);
    }

    @Override
    public void setProgress(float progress) {
        view.setScale(progress);
    }
    /**
     * Sends a contact as a message of the open conversation.
     */
    @Override
    public void showContact(Contact contact) {
        openContact(contact);
    }

    /**
     * Rebuilds the rows from the loaded messages, merging the pending ones.
     */
    @Override
    public void refreshList() {
        // Uses scroll false, merge true and highlight false, and does nothing until messages are
        // loaded.
        if (messageList != null) {
            refreshList(false, true, false);
        }
    }

    @Override
    public void hideAttachments() {
        clearAttachments();
    }

    @Override
    public void showDocument(Document document) {
        view.openDocument(document);
    }

    /**
     * Offers the people who can be mentioned.
     */
    @Override
    public void showMentionPicker(ArrayList<String> mentions) {
        // Asks the repository for its search helper again on each call.
        view.showMentionsSheet(repository.getSearchHelper());
    }

    @Override
    public void showDialog() {
        view.showProgress();
    }

    /**
     * A message was sent: the input is usable again.
     */
    @Override
    public void enableInput() {
        view.hideLoading();
    }

    /**
     * Keeps a shared draft (audio, files or text) to show in the conversation.
     */
    @Override
    public void showAudioPlayer(ChatDraft item) {
        // restoreShare must run first, since handleIncomingShare reads the draft field.
        restoreShare(item);
        handleIncomingShare();
    }

    @Override
    public void refreshMenu() {
        // The activity is null while the fragment is detached, so the menu is not refreshed in
        // that case.
        Activity activity = view.getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    /**
     * Shows the like count of a message.
     */
    @Override
    public void updateLikeCount(String count) {
        // The count text is shown in the snack bar, as showError shows its message.
        view.showSnack(count);
    }
}
