package chat;

/**
 * Media or section header attached to a list row: a URL or key, with the media's width and height
 * (0 when unknown or not media).
 */
public class ChatHeaderItem {

    private final String url;
    private final int width;
    private final int height;

    public ChatHeaderItem(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
