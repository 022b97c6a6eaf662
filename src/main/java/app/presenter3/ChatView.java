/*
 * Declares the screen contract the chat presenter talks to: reading and clearing input, loading
 * and error feedback, menus and dialogs for single messages, and previews of images, files,
 * documents, contacts, locations and polls. It also covers badges, unread counts, selection,
 * recording state and the send button. It exposes the ChatAdapter and links to ChatFragmentView
 * through restoreState.
 */
package app.presenter3;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Contact;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.ImageSize;
import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.model3.ChatMessages;
import app.model3.VideocallUsers;

import chat.picker.ChatDraft;

import images.ImageEntry;

public interface ChatView {

    void setProgress(float value);

    /**
     * Exposes the same adapter type that ChatFragmentView receives through setAdapter.
     */
    ChatAdapter getChatAdapter();

    String getMessageText();

    String getDraftText();

    void scrollToPosition(int position);

    void showEditor();

    void showMessageStatus(MsgChat message, boolean sended);

    void startLoading(String message, boolean cancelabe);

    void finishLoading();

    void showError(String message);

    void showAlert(String title, String message);

    void showImage(Uri uri);

    void errorService(HappyException e);

    void showImagePreview(Uri image);

    void hideKeyboard();

    void clearInput();

    void showTyping();

    void hideTyping();

    void showAreaPicker(CompanyArea index);

    void showPicker();

    void setUnreadCount(int size);

    void showImageSize(ImageSize size);

    void showCopyMenu(MsgChat item);

    void showDeleteMenu(MsgChat item);

    void showLocation(LocationEvent item);

    void showContact(Contact contact);

    void showPoll(ChatMessages item);

    void showPollResult(VideocallUsers item);

    void openCamera();

    String getMessageSender(MsgChat item);

    void refreshList();

    int getSelectedCount();

    void hideAttachments();

    void showNoResults();

    void showFilePreview(Uri file);

    void showDocument(Document document);

    void showMentionPicker(ArrayList<String> mentions);

    int getScrollPosition();

    void showDialog();

    void dismissDialog();

    void hideMediaPanel();

    void enableInput();

    void showMention(ImageEntry entry);

    void showForwardDialog(MsgChat item);

    boolean isRecording();

    void showEmptyChat();

    void hideSendButton();

    void showSendButton();

    void clearAttachments();

    void showBadge(int count);

    void showMessageCount(String text, int progress);

    void hideBadge();

    void showEmptyHint();

    void hideEmptyHint();

    boolean isSelectionMode();

    void showAudioPlayer(ChatDraft item);

    void showAreaDetails(CompanyArea index, boolean showEmail, boolean showSms, boolean showWhatsApp);

    void refreshMenu();

    /**
     * The only member that refers to ChatFragmentView, passing it along with the saved Bundle.
     */
    void restoreState(ChatFragmentView view, Bundle inState);

    /**
     * A Fragment subclass already satisfies this through Fragment's own getActivity, whose
     * FragmentActivity result is an Activity.
     */
    Activity getActivity();

    /**
     * Returns a boolean verdict for a message in a given group. The checks it applies are left to
     * the implementation.
     */
    boolean validateInput(String groupId, String message);

    String getGroupId();
}
