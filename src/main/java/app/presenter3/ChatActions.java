package app.presenter3;

import android.app.Activity;
import android.view.View;

import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.MsgChat;

import java.util.ArrayList;

import app.model3.NewsItem;

/**
 * What the message rows of a chat ask of the chat presenter: receiving, sending and resending
 * messages, their menus, their files and images, and the people who wrote them.
 */
public interface ChatActions {

    /**
     * Puts a message in the open conversation.
     *
     * @return whether the message belongs to the open area.
     */
    boolean handleIncomingMessage(MsgChat message, boolean forceUpdate);

    /**
     * Takes a message that arrived through the chat connection.
     *
     * @return whether it belongs to the open area.
     */
    boolean receiveMessage(MsgChat message);

    void scrollToChat(MsgChat message);

    void sendChatMessage(MsgChat message);

    void resendPending();

    void handleFileMessage(MsgChat message);

    void showMessageMenu(Activity activity, View v, MsgChat messageBean, boolean isForwarded);

    void openCoworkerProfile(String coworkerId);

    void onCoworkerClick(Coworker coworker, View v);

    void downloadDocument(String attachment);

    void saveDocument(Document document);

    void onImagesSelected(ArrayList<String> paths);

    NewsItem findDocumentById(String id);
}
