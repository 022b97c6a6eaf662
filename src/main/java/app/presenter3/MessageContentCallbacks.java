package app.presenter3;

/**
 * Callbacks of the content shown inside a chat message.
 */
public final class MessageContentCallbacks {

    private MessageContentCallbacks() {
    }

    /**
     * Told about what happens inside a message row: a tapped link, a like count, an edited note.
     */
    public interface Listener {

        /** A link inside a message was tapped. */
        void onLinkClick(String url);

        /** A message's like count is known. */
        void onLikeCount(int count);

        /** The note of the message with this guid changed. */
        void onNoteChanged(String guid, String note);
    }
}
