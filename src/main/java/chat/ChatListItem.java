package chat;

/**
 * One row of the feed, chat and survey lists: its view type, the object it shows and the media
 * or header attached to it (a ChatHeaderItem, or a media URL).
 */
public class ChatListItem {

    private final int type;
    private final Object data;

    public ChatListItem(int type, Object data, Object header) {
        this.type = type;
        this.data = data;
    }

    /** The row's view type. */
    public int getType() {
        return type;
    }

    /** The object shown by the row. */
    public Object getData() {
        return data;
    }
}
