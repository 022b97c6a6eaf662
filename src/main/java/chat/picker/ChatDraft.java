/*
 * Holds the state of a chat message being composed: destination, chat, caption, text, four flags
 * and a list of attachments. Attachments are stored as strings and converted to and from Uri
 * objects at the edges. addAttachments takes Uris and stores each one's string form.
 * getAttachmentUris parses those strings back into a new list on each call.
 */
package chat.picker;

import android.net.Uri;

import com.valtevel.woworker.beans.Destination;
import com.valtevel.woworker.beans.MsgChat;

import java.io.Serializable;
import java.util.ArrayList;

import api.parser.Logger;
import strings.StringDecoder;

public class ChatDraft implements Serializable {

    private static final String encodedTag = StringDecoder.decode(-509251436350909L);

    private String caption;
    private Destination destination;
    private MsgChat msgChat;
    private String content;
    /**
     * Each entry is one Uri's toString form. Insertion order is kept and duplicates are allowed.
     */
    private ArrayList<String> attachments = new ArrayList<>();

    /**
     * All four flags start false until a setter changes them.
     */
    private boolean canAttach = false;
    private boolean isLocked = false;
    private boolean isUrgent = false;
    private boolean isRead = false;

    /**
     * Parses the strings in stored order into a fresh list, so changing the result does not touch
     * the stored attachments. If a parse throws, the error is logged and the Uris built so far are
     * returned, so any later entries are dropped.
     */
    public ArrayList<Uri> getAttachmentUris() {
        ArrayList<Uri> result = new ArrayList<>();

        try {
            for (String urlString: attachments) {
                result.add(Uri.parse(urlString));
            }
        }
        catch (Exception e) {
            Logger.logError(StringDecoder.decode(-509152652103101L), StringDecoder.decode(-509208486677949L), e);
        }

        return result;
    }

    /**
     * Appends after any existing entries rather than replacing them; call clearAttachments first
     * to replace. A null list throws before anything is added.
     */
    public void addAttachments(ArrayList<Uri> attachments) {
        for (Uri uri: attachments) {
            addAttachment(uri.toString());
        }
    }

    public void addAttachment(String attachment) {
        this.attachments.add(attachment);
    }

    public Destination getDestination() {
        return destination;
    }

    public MsgChat getMsgChat() {
        return msgChat;
    }

    public String getContent() {
        return content;
    }

    public String getCaption() {
        return caption;
    }

    public boolean isRead() {
        return isRead;
    }

    public boolean isUrgent() {
        return isUrgent;
    }

    public boolean canAttach() {
        return canAttach;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void clearAttachments() {
        attachments.clear();
    }

    public void setMsgChat(MsgChat msgChat) {
        this.msgChat = msgChat;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setUrgent(boolean urgent) {
        isUrgent = urgent;
    }

    public void setDestination(Destination destination) {
        this.destination = destination;
    }

    public void setCanAttach(boolean canAttach) {
        this.canAttach = canAttach;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

}
