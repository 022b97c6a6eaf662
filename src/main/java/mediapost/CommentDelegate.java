package mediapost;

/**
 * Receives a value a media post or link preview wants stored, with the key to store it under.
 * Implemented by the attachments view and the survey wall adapter.
 */
public interface CommentDelegate {

    void onSaveRequested(String value, String key);
}
