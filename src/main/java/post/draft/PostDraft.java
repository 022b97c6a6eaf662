/*
 * Serializable holder for a post draft's content, attachments, tags and sharing flags. Every field
 * is set once in the constructor and only read afterwards through getters; no method here
 * reassigns a field. Serializing a draft that has a location or mentions requires LocationEvent
 * and Mention to be Serializable as well.
 */
package post.draft;

import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.beans.Mention;

import java.io.Serializable;
import java.util.ArrayList;

public class PostDraft implements Serializable {

    private String text;
    private String link;
    private String photo;
    private String url;
    private String postId;
    private String title;
    private String authorName;
    private ArrayList<String> hashtags;
    private LocationEvent location;
    private ArrayList<Mention> mentions;
    private boolean isNotify;
    private boolean isCommentable;
    private boolean isPublic;

    /**
     * Argument order differs from field order: postId comes first, url last, and the flags run
     * isPublic, isCommentable, isNotify, so positional calls must follow this signature.
     */
    public PostDraft(String postId, String text, String link, String photo, LocationEvent location, String title, ArrayList<Mention> mentions, ArrayList<String> hashtags, String authorName, boolean isPublic, boolean isCommentable, boolean isNotify, String url) {
        this.postId = postId;
        this.text = text;
        this.link = link;
        this.photo = photo;
        this.location = location;
        this.title = title;
        // The lists are stored as given, so later changes made by the caller show through the
        // getters.
        this.mentions = mentions;
        this.hashtags = hashtags;
        this.authorName = authorName;
        this.isPublic = isPublic;
        this.isCommentable = isCommentable;
        this.isNotify = isNotify;
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }

    public String getPhoto() {
        return photo;
    }

    public String getUrl() {
        return url;
    }

    public ArrayList<String> getHashtags() {
        return hashtags;
    }

    public LocationEvent getLocation() {
        return location;
    }

    public ArrayList<Mention> getMentions() {
        return mentions;
    }

    public String getTitle() {
        return title;
    }

    public String getPostId() {
        return postId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public boolean isNotify() {
        return isNotify;
    }

    public boolean isCommentable() {
        return isCommentable;
    }

    public boolean isPublic() {
        return isPublic;
    }
}
