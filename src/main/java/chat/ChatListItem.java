package chat;

/**
 * One row of the feed, chat and survey lists: its view type, the object it shows and the media
 * or header attached to it (a ChatHeaderItem, or a media URL).
 */
public class ChatListItem {

    private final int type;
    private final Object data;
    private final Object header;

    public ChatListItem(int type, Object data, Object header) {
        this.type = type;
        this.data = data;
        this.header = header;
    }

    /** The row's view type. */
    public int getType() {
        return type;
    }

    /** The object shown by the row. */
    public Object getData() {
        return data;
    }

    /** The media or header attached to the row: a ChatHeaderItem (the row's video), or a URL. */
    public Object getHeader() {
        return header;
    }
}
