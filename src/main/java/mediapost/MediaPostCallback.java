package mediapost;

import android.view.View;

import app.model3.NewsItem;

/**
 * What a media post or link preview shows and who it talks to: the link, its preview when already
 * known, the delegate that stores a loaded preview, whether to force the thumbnail, and what a
 * click does.
 */
public class MediaPostCallback {

    private final String url;
    private final NewsItem preview;
    private final CommentDelegate delegate;
    private final boolean forceThumbnail;
    private final View.OnClickListener clickListener;

    public MediaPostCallback(String url, NewsItem preview, CommentDelegate delegate,
                             boolean forceThumbnail, View.OnClickListener clickListener) {
        this.url = url;
        this.preview = preview;
        this.delegate = delegate;
        this.forceThumbnail = forceThumbnail;
        this.clickListener = clickListener;
    }

    public String getUrl() {
        return url;
    }

    /** The preview already loaded, or null to load it. */
    public NewsItem getPreview() {
        return preview;
    }

    public CommentDelegate getDelegate() {
        return delegate;
    }

    public boolean isForceThumbnail() {
        return forceThumbnail;
    }

    /** What a click on the post does, or null. */
    public View.OnClickListener getClickListener() {
        return clickListener;
    }
}
