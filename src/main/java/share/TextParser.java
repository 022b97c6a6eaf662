package share;

import contacts.ContactItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an exported conversation: text lines like "date, time - Author: message". Lines that do
 * not start a message (continuations, notices without an author) are skipped.
 */
public final class TextParser {

    /** Start of a message line: a date, then " - ", then the author up to ": ". */
    private static final Pattern MESSAGE_LINE = Pattern.compile("^\\[?\\d{1,4}[/.\\-]\\d{1,2}[/.\\-]\\d{1,4}[^-\\]]*[\\]-]\\s*-?\\s*([^:]+):\\s");

    private final ArrayList<String> authors;

    private TextParser(ArrayList<String> authors) {
        this.authors = authors;
    }

    /** Parses the text of a conversation. */
    public static TextParser parse(String text) {
        LinkedHashSet<String> authors = new LinkedHashSet<>();
        if (text != null) {
            for (String line : text.split("\\r?\\n")) {
                Matcher matcher = MESSAGE_LINE.matcher(line);
                if (matcher.find()) {
                    authors.add(matcher.group(1).trim());
                }
            }
        }
        return new TextParser(new ArrayList<>(authors));
    }

    /** The first author as sender and the others as recipients; the sender is null with no authors. */
    public ShareIntent toShareIntent() {
        ContactItem sender = null;
        ArrayList<ContactItem> recipients = new ArrayList<>();
        for (int i = 0; i < authors.size(); i++) {
            ContactItem contact = new ContactItem(String.valueOf(i), authors.get(i));
            if (i == 0) {
                sender = contact;
            } else {
                recipients.add(contact);
            }
        }
        return new ShareIntent(sender, recipients);
    }
}
