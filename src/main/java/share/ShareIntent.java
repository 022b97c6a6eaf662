package share;

import contacts.ContactItem;

import java.util.ArrayList;

/**
 * A conversation shared into the app: who wrote it and who it was with.
 */
public class ShareIntent {

    private final ContactItem sender;
    private final ArrayList<ContactItem> recipients;

    public ShareIntent(ContactItem sender, ArrayList<ContactItem> recipients) {
        this.sender = sender;
        this.recipients = recipients;
    }

    /** The first author of the conversation. */
    public ContactItem getSender() {
        return sender;
    }

    /** The other authors, in order of appearance. */
    public ArrayList<ContactItem> getRecipients() {
        return recipients;
    }
}
