/*
 * Declares what a chat screen must offer to the code driving it: taking a ChatAdapter, showing
 * dialogs, popups, snackbars and banners, and handling search, recording, drafts, attachments and
 * scrolling. It also exposes its clipboard and a Fragment. It extends LoadingView, so implementers
 * must meet that contract as well.
 */
package app.presenter3;

import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.Draft;
import com.valtevel.woworker.beans.Mention;
import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.mvp.LoadingView;
import app.ui.popups.PopupItem;

import autoplay.AutoplayState;

import chat.ChatListItem;

public interface ChatFragmentView extends LoadingView {

    /**
     * Both this and setMessageAdapter take a ChatAdapter. The interface itself does not separate
     * their roles.
     */
    void setAdapter(ChatAdapter adapter);

    void showOptionsDialog(String title, String message, DialogInterface.OnClickListener listener);

    void hideLoading();

    void showAreaPicker(CompanyArea index);

    void showMessageConfirmation(MsgChat item);

    /**
     * Returns Mention objects, unlike the presenter's mention methods, which work with plain
     * strings.
     */
    ArrayList<Mention> getMentions();

    void setMessageAdapter(ChatAdapter adapter);

    void showImages(ArrayList<Uri> uris);

    void showBanner(String source);

    void setUnread(int count);

    void hideSearch();

    void openDocument(Document document);

    void errorService(HappyException exception);

    void showPopup(ArrayList<PopupItem> items, View anchor);

    void showFileName(String fileName);

    void setScale(float scale);

    void showProgress();

    void scrollTo(int position);

    void copyMessage(MsgChat message);

    void showMessageDetail(MsgChat message);

    String getSearchQuery();

    void showTitle(String name);

    void startRecording();

    void showConfirm(String message, String positive);

    boolean isKeyboardOpen();

    void showFiles(ArrayList<Uri> files);

    void stopRecording();

    void showAttachMenu();

    void setRefreshing(boolean loading);

    /**
     * Takes ChatListItem rows, the same element type ChatAdapter renders.
     */
    void updateMessages(ArrayList<ChatListItem> items);

    void refreshTitle();

    void hideMore();

    void showMore();

    void showDialog(String message, String positive, String negative);

    void clearSearch();

    void showMentionsSheet(AutoplayState helper);

    void showMessageOptions(String message, MsgChat item, boolean showShare);

    void showBadgeCount(int size);

    /**
     * Fragment already has a public isAdded with this signature, so a Fragment subclass meets this
     * member without extra code.
     */
    boolean isAdded();

    /**
     * Lets callers reach the Fragment behind this view for calls that need the concrete type.
     */
    Fragment asFragment();

    ClipboardManager getClipboard();

    void restoreDraft(Draft draft);

    void showCoworker(Coworker user);

    void showSnack(String message);

    /** Shows the loading indicator with a title. */
    void showLoading(String title);

    /** Shows the message being replied to (null hides it). */
    void shareMessage(MsgChat message);
}
