package app.presenter3;

import androidx.fragment.app.Fragment;

import chat.picker.ChatDraft;

import com.valtevel.woworker.beans.Contact;

/**
 * What the chat list and its screen ask of the chat presenter: links tapped in a message, like
 * counts, the keyboard, the empty state, quoted messages and shared drafts.
 */
public interface ChatUiListener {

    /** Opens a link tapped in a message. */
    void handleLink(String text);

    /** Shows the like count of a message. */
    void updateLikeCount(String count);

    void setEmptyVisible(boolean isVisible);

    void showKeyboard();

    void openContact(Contact contact);

    Fragment getFragment();

    void setGroupName(String groupname);

    void hideProgress();

    void skipNextReload();

    void restoreShare(ChatDraft draft);

    void clearQuotedMessage();
}
