/*
 * Holds a chat message list that Gson serializes under a messages field and that AppDatabase fills
 * and stores.
 */
package app.navigation;

import com.valtevel.woworker.beans.MsgChat;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChatMessages {

    @SerializedName("messages")
    private ArrayList<MsgChat> messages;

    public ChatMessages() {
        messages = new ArrayList<>();
    }

    public void addMessage(MsgChat msg) {
        messages.add(msg);
    }

    public ArrayList<MsgChat> getMessages() {
        return messages;
    }

    /**
     * Removes the first element equal to msg; nothing changes if it is absent.
     */
    public void removeMessage(MsgChat msg) {
        messages.remove(msg);
    }
}
